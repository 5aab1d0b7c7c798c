/*
 * Writes the picked server id into the "main" preferences file under "last_selected_server", the
 * same file AppPreferences uses.
 */
package app.main.common;

import android.content.Context;

import app.core.prefs.AppPreferences;

/**
 * The server the user picked, read back as "main/last_selected_server".
 */
public class ConfigHost {
    /** null means the smart (automatic) choice. */
    public static void setSelectedServerId(Context context, String serverId) {
        AppPreferences.editorProvider.putValue(context, "last_selected_server", serverId);
    }
}
