/*
 * Bundles the activity, dialog fragment and tag that a later show needs, so the show can run after
 * the activity resumes.
 */
package app.activity;

import app.ui.dialog.ThemedDialogFragment;
import lib.common.core.ui.activity.BaseActivity;

/**
 * A dialog show that waits until its host activity resumes.
 */
public class DeferredShow {
    public final BaseActivity activity;
    public final ThemedDialogFragment fragment;
    public final String tag;

    public DeferredShow(BaseActivity activity, ThemedDialogFragment fragment, String tag) {
        this.activity = activity;
        this.fragment = fragment;
        this.tag = tag;
    }
}
