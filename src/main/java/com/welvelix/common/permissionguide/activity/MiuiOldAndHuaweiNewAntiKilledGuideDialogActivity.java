package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import lib.common.core.guide.GuideManager;
import lib.common.core.ui.activity.GuideDialogActivity;
import app.ui.dialog.ThemedDialogFragment;

/**
 * Hosts the how-to dialog and closes as soon as that dialog goes away.
 */
public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends GuideDialogActivity {
    @Override
    public void showGuideDialog() {
        MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewHowToDoDialogFragment howToDoDialogFragment = new MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewHowToDoDialogFragment();
        // Not cancelable, so back or an outside tap cannot close it without its own buttons.
        howToDoDialogFragment.setCancelable(false);
        howToDoDialogFragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class MiuiOldAndHuaweiNewHowToDoDialogFragment extends ThemedDialogFragment {
        public View animatedView;
        /**
         * Kept in a final field so the same instance that was posted can later be removed with
         * removeCallbacks.
         */
        public final Runnable animationTask = new Runnable() {
            @Override
            public void run() {
                animatedView.startAnimation(null);
            }
        };

        public MiuiOldAndHuaweiNewHowToDoDialogFragment() {
        }

        @Override
        public void T0() {
            super.T0();
            this.animatedView.postDelayed(this.animationTask, 2000L);
        }

        @Override
        public void U0() {
            this.animatedView.clearAnimation();
            this.animatedView.removeCallbacks(this.animationTask);
            super.U0();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            Activity activity = this.getActivity();
            if(activity != null) {
                activity.finish();
            }

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            GuideManager.getInstance().getGuideConfig();
            throw null;
        }
    }
}
