/*
 * Holds one installed app's package name and display name, and orders apps by a sort name in which
 * Chinese characters are spelled out in pinyin. setAppName stores the name and builds sortKey from
 * it. getSortName falls back from sortKey to appName to packageName, and compareTo compares those
 * strings. Equality and hashing use only the package name, and updateDigest feeds the same package
 * name bytes into a digest, so two objects with one package count as the same app.
 */
package m.b.e.apps;

import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.github.promeg.pinyinhelper.Pinyin;

import java.security.MessageDigest;

import app.client.common.model.glide.Digestible;

/**
 * 应用信息
 */
public class AppInfo implements Comparable, Digestible {
    /**
     * Must be non-null once objects are compared with equals or hashed, because both dereference
     * it.
     */
    public String packageName;
    public String appName;

    // 用于排序的应用名字，汉字转拼音
    public String sortKey;


    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void updateDigest(MessageDigest md) {
        // A null package name adds nothing to the digest.
        if (packageName != null) {
            md.update(packageName.getBytes(Key.CHARSET));
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }


    @Override
    public int compareTo(Object o) {
        // Comparing with anything other than an AppInfo throws ClassCastException.
        AppInfo another = (AppInfo) o;
        // Plain String ordering, so it is case-sensitive by UTF-16 code unit: "Zoo" sorts before
        // "apple".
        return getSortName().compareTo(another.getSortName());
    }

    /**
     * Example: with sortKey null, appName "" and packageName "com.x", the result is "com.x",
     * because an empty name is skipped like a null one.
     */
    public final String getSortName() {
        if (sortKey != null) {
            return sortKey;
        } else if (!TextUtils.isEmpty(appName)) {
            return appName;
        } else {
            return packageName;
        }
    }

    public void setAppName(String appName) {
        this.appName = appName;

        // A null or empty name skips building the key, so sorting then uses the package name or an
        // earlier key.
        if (!TextUtils.isEmpty(appName)) {
            String name = this.appName;
            StringBuilder builder = new StringBuilder();
            int length = name.length();
            for (int i = 0; i < length; i++) {
                char ch = name.charAt(i);
                // Only U+4E00 to U+9FA5 characters that have a pinyin, plus U+3007, are replaced. Everything else is copied as is; for example, "〇A" becomes
                // "LINGA".
                boolean isHanzi = ('\u4e00' <= ch && ch <= '\u9fa5' && Pinyin.isChinese(ch)) || '\u3007' == ch;
                if (isHanzi) {
                    builder.append(ch == '\u3007' ? "LING" : Pinyin.toPinyin(ch));
                } else {
                    builder.append(String.valueOf(ch));
                }
            }
            this.sortKey = builder.toString();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppInfo)) {
            return false;
        }

        return packageName.equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public String toString() {
        return "App{packageName='" + packageName + '\'' + ", appName='" + appName + '}';
    }
}
