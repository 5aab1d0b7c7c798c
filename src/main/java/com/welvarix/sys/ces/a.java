/*
 * Loads the native library nms when the class is first used, and exposes two entry points: the
 * native meta call and njss, which forwards a code and argument to NativeBridge.
 */
package com.welvarix.sys.ces;

import android.content.Context;

import lib.guard.jni.bridge.NativeBridge;

public final class a {
    static {
        try {
            System.loadLibrary("nms");
        } catch (UnsatisfiedLinkError e) {
            // A missing library is only logged, so class loading still succeeds but a later meta
            // call throws UnsatisfiedLinkError.
            e.printStackTrace();
        }
    }

    public static native Object meta(int code, Context context, Object arg);

    public static Object njss(int code, Object arg) {
        Object result = null;
        try {
            // Any Throwable from the bridge is swallowed, so a failure returns null, the same as a
            // null result.
            result = NativeBridge.instance.invoke(code, arg);
        } catch (Throwable th) {
        }
        return result;
    }
}
