/*
 * Keeps the preferences provider for the remote-config switches and, when constructed, stores
 * itself in the package-visible static instance, so each new controller replaces the previous one.
 */
package lib.common.config;

import lib.common.core.Logger;
import lib.common.core.PreferenceEditorProvider;

/**
 * The app's remote-config controller; the last one made is {@link RemoteConfig#getController()}.
 */
public class RemoteConfigController extends RemoteConfigHolder {
    public static final Logger logger = Logger.create("RemoteConfigController");
    static RemoteConfigController instance;

    /** The preferences of the remote config (test mode and force refresh switches). */
    public final PreferenceEditorProvider settings;

    public RemoteConfigController(PreferenceEditorProvider settings) {
        this.settings = settings;
        instance = this;
    }
}
