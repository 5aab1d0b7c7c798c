/*
 * Writes one boolean per group to the "runtime_permission" preferences. The key is
 * "choose_always_denied_" plus the group id, e.g. choose_always_denied_camera for CAMERA. When the
 * provider gives no editor, the call does nothing.
 */
package lib.common.core.permission.helper;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.core.PreferenceEditorProvider;
import lib.common.core.permission.model.PermissionGroup;

/**
 * Remembers the permission groups the user denied with "don't ask again".
 */
public class RuntimePermissionConfig {
    public static final PreferenceEditorProvider CONFIG = new PreferenceEditorProvider("runtime_permission");

    public static void setChooseAlwaysDenied(Context context, PermissionGroup group, boolean alwaysDenied) {
        SharedPreferences.Editor editor = CONFIG.getEditor(context);
        if (editor != null) {
            editor.putBoolean("choose_always_denied_" + group.id, alwaysDenied);
            // apply updates memory now and writes to disk in the background.
            editor.apply();
        }
    }
}
