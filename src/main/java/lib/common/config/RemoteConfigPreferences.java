/*
 * One shared provider bound to the app_remote_config preferences file, for any code that needs its
 * editors.
 */
package lib.common.config;

import lib.common.core.PreferenceEditorProvider;

/**
 * The remote config's own preferences file.
 */
public class RemoteConfigPreferences {
    public static final PreferenceEditorProvider editorProvider = new PreferenceEditorProvider("app_remote_config");
}
