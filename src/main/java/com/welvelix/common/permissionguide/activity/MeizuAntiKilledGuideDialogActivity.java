package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import lib.common.core.guide.PermissionGuideHelper;
import lib.common.core.ui.activity.DialogFragmentActivity;
import app.ui.dialog.ThemedDialogFragment;

public class MeizuAntiKilledGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public void showDialogFragment() {
            MeizuHowToDoDialogFragment fragment = new MeizuHowToDoDialogFragment();
            fragment.s1(false);
            fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class MeizuHowToDoDialogFragment extends ThemedDialogFragment {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!g0) {
                p1(true, true);
            }
            Activity activity = f();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog q1(Bundle savedInstanceState) {
            PermissionGuideHelper.getInstance()
                    .getCallback();

            throw null;
        }
    }
}
