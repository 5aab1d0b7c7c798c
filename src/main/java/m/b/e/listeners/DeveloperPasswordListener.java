/*
 * Checks the text typed in the developer-access dialog and opens the developer screen on a match.
 * The input's bytes are hashed with SHA-1 and with MD5; each digest is written as upper-case hex
 * and the two are joined, giving 40 + 32 = 72 characters, which are compared with a fixed string.
 * On a match it saves the developer_door_opened flag, starts DeveloperActivity, dismisses the
 * dialog and finishes the host activity. Any other input shakes the field and leaves the dialog
 * open.
 */
package m.b.e.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.core.prefs.AppPreferences;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.SettingsActivity;
import vpn.xnetwork.main.ui.activity.SettingsActivity.DemoInputDialog;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class DeveloperPasswordListener implements View.OnClickListener {
    public final DemoInputDialog fragment;
    public final MaterialEditText editText;
    public final AlertDialog dialog;

    public DeveloperPasswordListener(final DemoInputDialog demoInputDialog, final MaterialEditText materialEditText, final AlertDialog alertDialog) {
        fragment = demoInputDialog;
        editText = materialEditText;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(final View view) {
        String input = editText.getText().toString();
        // Empty input skips hashing and goes straight to the shake.
        if (!TextUtils.isEmpty(input)) {
            String hash = null;
            if (input != null) {
                String algorithm = null;
                try {
                    // String.getBytes uses the platform default charset, UTF-8 on Android, so
                    // non-ASCII input is hashed as its UTF-8 bytes.
                    byte[] bytes = input.getBytes();
                    // The algorithm name is set before each getInstance, so the error log names
                    // the algorithm that was unavailable.
                    algorithm = "SHA-1";
                    byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(bytes);
                    algorithm = "MD5";
                    byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
                    // SHA-1 hex comes first and MD5 hex second, and the comparison below depends
                    // on that order.
                    hash = toHex(sha1) + toHex(md5);
                } catch (NoSuchAlgorithmException ex) {
                    SettingsActivity.LOG.error("Failed to encode string because of missing algorithm: " + algorithm);
                }
            }
            // Exact, case-sensitive comparison, which is why toHex writes upper-case digits.
            if (hash.equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595")) {
                FragmentActivity activity = fragment.getActivity();
                // If no editor is available, the flag is not saved, but the developer screen still
                // opens.
                SharedPreferences.Editor editor = AppPreferences.editorProvider.getEditor(activity);
                if (editor != null) {
                    editor.putBoolean("developer_door_opened", true);
                    editor.apply();
                }
                fragment.startActivity(new Intent(fragment.getActivity(), DeveloperActivity.class));
                dialog.dismiss();
                // Finishing the host activity means it is no longer under the developer screen
                // when that screen closes.
                fragment.getActivity().finish();
                return;
            }
        }
        // The dialog stays open here because DeveloperDialogShowListener replaced the positive
        // button's default dismissing listener.
        editText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.th_shake));
    }

    /**
     * Upper-case hex of the bytes, two digits each.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatter treats a negative byte as unsigned: (byte) -1 gives "FF", and (byte) 10
            // gives "0A".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
