// Stand-in for the bridge into the app's native guard library ("nms"), which is not part of this
// source: every call fails, as it does when the library cannot be loaded.
package lib.guard.jni.bridge;

public class NativeBridge {
    public static final NativeBridge instance = new NativeBridge();

    /**
     * The arg parameter is never read; only code reaches the message.
     */
    public Object invoke(int code, Object arg) {
        throw new UnsupportedOperationException("native guard library not available, code " + code);
    }
}
