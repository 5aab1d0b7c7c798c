package app.developer.listeners;

import android.content.DialogInterface;

/**
 * One shared stateless instance for dialog buttons that need a listener but no action. The private
 * constructor keeps INSTANCE the only one.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing to do; the dialog closes by itself.
    }
}
