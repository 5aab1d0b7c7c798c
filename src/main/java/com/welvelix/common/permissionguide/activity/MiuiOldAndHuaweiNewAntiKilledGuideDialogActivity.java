/*
 * Shows a non-cancelable how-to dialog with the app's name and icon and finishes the host activity
 * when it is dismissed. onCreateDialog inflates the icon layout and stores the icon in
 * animatedView. onStart then posts a fade-in of that icon two seconds later, and onStop removes
 * it. The dialog must therefore be created before onStart runs, which the DialogFragment lifecycle
 * already ensures.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.core.guide.PermissionGuideHelper;
import lib.common.core.ui.activity.DialogFragmentActivity;
import app.ui.dialog.ThemedDialogFragment;
import vpn.flatvpn.proxy.unblock.free.trial.R;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public void showDialogFragment() {
        MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewHowToDoDialogFragment howToDoDialogFragment = new MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewHowToDoDialogFragment();
        howToDoDialogFragment.setCancelable(false);
        howToDoDialogFragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class MiuiOldAndHuaweiNewHowToDoDialogFragment extends ThemedDialogFragment {
        /**
         * Assigned in onCreateDialog and dereferenced in onStart, onStop and animationTask, so it
         * must hold the icon before any of those run.
         */
        public View animatedView;
        public final Runnable animationTask = new Runnable() {
            @Override
            public void run() {
                animatedView.startAnimation(AnimationUtils.loadAnimation(animatedView.getContext(), android.R.anim.fade_in));
            }
        };

        public MiuiOldAndHuaweiNewHowToDoDialogFragment() {
        }

        @Override
        public void onStart() {
            super.onStart();
            // The task is posted on the view itself, so the removeCallbacks in onStop can cancel
            // it if the fragment stops within the 2000 ms.
            this.animatedView.postDelayed(this.animationTask, 2000L);
        }

        @Override
        public void onStop() {
            // This stops a fade already running and drops one still pending, so nothing animates
            // the icon after the fragment stops.
            this.animatedView.clearAnimation();
            this.animatedView.removeCallbacks(this.animationTask);
            super.onStop();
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
            // The guide text with the app icon below it; the icon is what blinks.
            PermissionGuideHelper.Callback callback = PermissionGuideHelper.getInstance().getCallback();
            View contentView = View.inflate(getActivity(), R.layout.view_icon_guide, null);
            ((TextView) contentView.findViewById(R.id.tv_desc)).setText(Html.fromHtml(getString(R.string.guide_miui_old_huawei_new_anti_killed, callback.getAppName(getActivity()))));
            ImageView iconView = contentView.findViewById(R.id.iv_icon);
            iconView.setImageDrawable(callback.getAppIcon(getActivity()));
            animatedView = iconView;
            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.customView = contentView;
            // The button has no click action of its own. Closing the dialog reaches onDismiss,
            // which finishes the activity.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }
    }
}
