/*
 * Exposes the remote-config preference provider here as the same object that
 * RemoteConfigPreferences holds.
 */
package app.main.init;

import lib.common.config.RemoteConfigPreferences;
import lib.common.core.PreferenceEditorProvider;

/**
 * The app's remote-config settings.
 */
public class AppRemoteConfig {
    public static final PreferenceEditorProvider settings = RemoteConfigPreferences.editorProvider;
}
