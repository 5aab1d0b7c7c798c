/*
 * Subclasses put their dialog up in showDialogFragment. onCreate calls it after the base setup, so
 * the presenter is already bound.
 */
package lib.common.core.ui.activity;

import android.os.Bundle;

/**
 * A screen that only shows a dialog fragment; a recreated one keeps the dialog the fragment
 * manager restores.
 */
public abstract class DialogFragmentActivity extends DialogHostActivity {

    public abstract void showDialogFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null after recreation. Showing again would stack a second dialog on the restored
        // one.
        if (savedInstanceState == null) {
            showDialogFragment();
        }
    }
}
