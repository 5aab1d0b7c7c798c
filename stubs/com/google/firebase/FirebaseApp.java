// Stand-in for Firebase's FirebaseApp (Firebase is not on this machine). It only holds the
// application context that the other Firebase stand-ins read. In the main process
// FirebaseInitProvider creates it before Application.onCreate, as Firebase's own provider does;
// where no provider runs (a host that starts none) the current application is taken.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                // Unlike Firebase, which throws at once when the default app was never
                // initialized, this stub first takes the current application found by reflection.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    return initializeApp((Context) app);
                }
            } catch (ReflectiveOperationException e) {
                // falls through to the error below
            }
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }
}
