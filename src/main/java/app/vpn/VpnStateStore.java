/*
 * Holds no state or methods, and the private constructor keeps it from being instantiated.
 */
package app.vpn;

/**
 * Given a log tag in MainApplication (Logger.classTags); no job of this app uses it otherwise.
 */
public final class VpnStateStore {
    private VpnStateStore() {
    }
}
