/*
 * One shared instance holds one Callback, reached through getInstance().getCallback(). The app
 * label and icon come from the package manager. The guide texts are entries of
 * R.array.guide_say_what with the label formatted in. Both dialog builders end in the String
 * overload, so the resource variant fills the app name in first and the result is then parsed as
 * HTML.
 */
package lib.common.core.guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import app.ui.dialog.ThemedDialogFragment;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * Gives the guide screens what they show about this app: its name, its icon and the guide texts.
 */
public class PermissionGuideHelper {
    public static final PermissionGuideHelper INSTANCE = new PermissionGuideHelper();

    public final Callback callback = new Callback();

    public static PermissionGuideHelper getInstance() {
        return INSTANCE;
    }

    public Callback getCallback() {
        return callback;
    }

    public static class Callback {

        public String getAppName(Context context) {
            // loadLabel gives a CharSequence; toString drops any styling.
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }

        public Drawable getAppIcon(Context context) {
            return context.getApplicationInfo().loadIcon(context.getPackageManager());
        }

        /**
         * The guide text at index of R.array.guide_say_what, with the app name filled in.
         */
        public String getSayWhatMessage(Context context, int index) {
            // The index must be within the array, or ArrayIndexOutOfBoundsException is thrown. The
            // entry's %s gets the label, e.g. "Find %s in the list".
            return String.format(context.getResources().getStringArray(R.array.guide_say_what)[index], getAppName(context));
        }

        /**
         * A "How to do" dialog with the guide text (HTML, %s = app name) and a "Got it" button.
         */
        public Dialog createHowToDoDialog(Context context, String message) {
            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(context);
            builder.setTitle(R.string.dialog_title_how_to_do);
            // Tags in the text are rendered as formatting, not shown as text.
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        public Dialog createHowToDoDialog(Context context, int messageResId) {
            // getString with format args fills %s before the HTML parse.
            return createHowToDoDialog(context, context.getString(messageResId, getAppName(context)));
        }
    }
}
