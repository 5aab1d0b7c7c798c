package core.common.config;

/**
 * Marks the app object that remote config hands back once it is ready.
 */
public interface AppStartupCallback {
}
