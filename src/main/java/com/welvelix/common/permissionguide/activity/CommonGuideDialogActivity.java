/*
 * Shows a how-to dialog chosen either by a SayWhat index or by a Message string from the intent.
 * GuideDialogFragment hides a floating tip indicator in onStart. In onStop it adds that indicator
 * as a separate window through WindowManager, with a three-minute hide timer and two broadcast
 * receivers, all held in TipIndicator's static fields. The tipView null check stops a second
 * indicator from being added while one is up. Dismissing the dialog finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import lib.common.core.guide.HideTipTask;
import lib.common.core.guide.PermissionGuideHelper;
import lib.common.core.guide.TipClickListener;
import lib.common.core.guide.TipIndicator;
import lib.common.core.ui.activity.DialogFragmentActivity;
import app.ui.dialog.ThemedDialogFragment;
import vpn.flatvpn.proxy.unblock.free.trial.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommonGuideDialogActivity extends DialogFragmentActivity {

    public static final int DEFAULT_VALUE = 0;


    @Override
    public void showDialogFragment() {

            // A negative SayWhat, including the default -1, selects the message path. Zero and
            // above select a message that onCreateDialog looks up by index.
            int sayWhatIndex = getIntent().getIntExtra("SayWhat", -1);
            if (sayWhatIndex < 0) {
                String message = getIntent().getStringExtra("Message");
                // ShowTipIndicator defaults to true when absent.
                boolean showTipIndicatorWhenDismiss = getIntent().getBooleanExtra("ShowTipIndicator", true);
                // An empty or missing message finishes the activity without showing any dialog.
                if (TextUtils.isEmpty(message)) {
                    finish();
                    return;
                }

                GuideDialogFragment dialogFragment = new GuideDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putBoolean("show_tip_indicator_when_dismiss", showTipIndicatorWhenDismiss);
                dialogFragment.setArguments(bundle);
                dialogFragment.showDialog(this, "CommonGuideDialogFragment");

            } else {

                GuideDialogFragment dialogFragment = new GuideDialogFragment();
                Bundle bundle = new Bundle();
                // Only the index is passed. With no show_tip_indicator_when_dismiss argument,
                // onStop's default of true shows the tip.
                bundle.putInt("say_what_index", sayWhatIndex);
                dialogFragment.setArguments(bundle);
                dialogFragment.showDialog(this, "CommonGuideDialogFragment");
            }

    }

    public static class GuideDialogFragment extends ThemedDialogFragment {
        /**
         * Set in onCreateDialog from the arguments, and -1 on the message path. It keeps
         * DEFAULT_VALUE 0 until then, and onStop passes it to TipIndicator.Params.
         */
        public int sayWhatIndex = DEFAULT_VALUE;

        @Override
        public void onStart() {
            super.onStart();

            // Any tip left from an earlier stop is removed while the dialog is visible.
            TipIndicator.hide(getContext());
        }

        @Override
        public void onStop() {

            Context context = getContext();
            if (context != null) {
                // The tip is added only when the arguments allow it and TipIndicator.tipView is
                // null, so a tip already on screen is not duplicated.
                if (getArguments().getBoolean("show_tip_indicator_when_dismiss", true)) {
                    TipIndicator.Params tipIndicatorParam = new TipIndicator.Params(sayWhatIndex);
                    TipIndicator.Callback tipIndicatorListener = new DefaultTipListener();
                    Context applicationContext = context.getApplicationContext();
                    // "window" is the Context.WINDOW_SERVICE name. The application context ties
                    // the tip, timer task and receivers to the app rather than to this fragment's
                    // activity.
                    WindowManager windowManager = (WindowManager) applicationContext.getSystemService("window");
                    if (windowManager != null && TipIndicator.tipView == null) {
                        TipIndicator.tipView = View.inflate(applicationContext, R.layout.view_tip_indicator, null);
                        TipIndicator.tipView.setOnClickListener(
                                new TipClickListener(applicationContext, tipIndicatorListener, tipIndicatorParam));

                        // Floating window at the end edge, vertically centered
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        // Not focusable and not touch modal, so key input and touches outside the
                        // tip go to the windows behind it.
                        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        params.format = PixelFormat.TRANSLUCENT;
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                        params.type = TipIndicator.windowType;
                        try {
                            // If adding the view throws, tipView goes back to null, so a later
                            // stop can try again.
                            windowManager.addView(TipIndicator.tipView, params);
                        } catch (Exception e) {
                            TipIndicator.tipView = null;
                            TipIndicator.logger.error("TipIndicator show tip dot failed", e);
                        }

                        // Hide the tip automatically after three minutes
                        if (TipIndicator.timer == null) {
                            TipIndicator.timer = new Timer();
                        }
                        try {
                            // The previous countdown is cancelled before the new one is scheduled
                            // on the shared Timer, so only the latest HideTipTask fires, 180000 ms
                            // after this stop.
                            TimerTask previousTask = TipIndicator.hideTask;
                            if (previousTask != null) {
                                previousTask.cancel();
                            }
                            HideTipTask hideTipTask = new HideTipTask(applicationContext);
                            TipIndicator.hideTask = hideTipTask;
                            TipIndicator.timer.schedule(hideTipTask, 180000L);
                        } catch (Exception e) {
                            // If scheduling fails, the tip is hidden at once rather than staying
                            // without a countdown.
                            TipIndicator.hide(applicationContext);
                            TipIndicator.logger.error("TipIndicator startCountDown failed", e);
                        }

                        // Receivers for CLOSE_SYSTEM_DIALOGS and SCREEN_OFF are registered on the
                        // application context and kept in TipIndicator's static fields.
                        TipIndicator.closeSystemDialogsReceiver = new TipIndicator.CloseSystemDialogsReceiver();
                        IntentFilter closeDialogsFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                        applicationContext.registerReceiver(TipIndicator.closeSystemDialogsReceiver, closeDialogsFilter);
                        TipIndicator.screenOffReceiver = new TipIndicator.ScreenOffReceiver();
                        IntentFilter screenOffFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
                        applicationContext.registerReceiver(TipIndicator.screenOffReceiver, screenOffFilter);
                    }
                }
            }

            super.onStop();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Finishing the host ends the activity together with the dialog. A detached fragment
            // has no activity, so that case is skipped.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            // A missing index reads as -1, which picks the message argument below.
            sayWhatIndex = arguments.getInt("say_what_index", -1);
            PermissionGuideHelper.Callback callback = PermissionGuideHelper.getInstance().getCallback();
            if (sayWhatIndex >= 0) {
                // The PermissionGuideHelper callback builds the dialog, and for an index it also
                // supplies the text through getSayWhatMessage.
                return callback.createHowToDoDialog(getActivity(), callback.getSayWhatMessage(getActivity(), sayWhatIndex));
            }
            return callback.createHowToDoDialog(getActivity(), arguments.getString("message"));
        }
    }

    /**
     * Its body is empty, so any behaviour it has comes from TipIndicator.Callback itself.
     */
    public static class DefaultTipListener implements TipIndicator.Callback {
    }
}
