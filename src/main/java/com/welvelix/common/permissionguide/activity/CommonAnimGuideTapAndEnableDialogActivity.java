/*
 * Shows a non-cancelable how-to dialog with an animated guide. showDialogFragment copies the
 * Message, TapOneWord and TapTwoWord extras into the fragment's arguments, and onCreateDialog
 * builds an AnimGuideView from them inside a themed dialog. Dismissing the dialog finishes the
 * host activity, so the two close together.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.common.core.guide.view.AnimGuideView;
import lib.common.core.guide.view.StartAnimRunnable;
import lib.common.core.ui.activity.DialogFragmentActivity;
import app.ui.dialog.ThemedDialogFragment;
import app.common.core.ui.util.DisplayUtils;
import vpn.flatvpn.proxy.unblock.free.trial.R;

public class CommonAnimGuideTapAndEnableDialogActivity extends DialogFragmentActivity {

    @Override
    public void showDialogFragment() {
            String message = getIntent().getStringExtra("Message");
            String tapOneWord = getIntent().getStringExtra("TapOneWord");
            String tapTwoWord = getIntent().getStringExtra("TapTwoWord");

            TapAndEnableDialogFragment dialogFragment = new TapAndEnableDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Message", message);
            bundle.putString("TapOneWord", tapOneWord);
            bundle.putString("TapTwoWord", tapTwoWord);
            dialogFragment.setArguments(bundle);
            // setCancelable(false) stops back presses and outside taps from dismissing the dialog.
            dialogFragment.setCancelable(false);
            dialogFragment.showDialog(this, "CommonAnimGuideDialogFragment");
    }

    public static class TapAndEnableDialogFragment extends ThemedDialogFragment {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Finishing after the base dismissal keeps an empty host from staying on screen.
            // getActivity is null once the fragment is detached, so that case is skipped.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The arguments are the three strings copied in showDialogFragment. Message is parsed
            // as HTML, while the tap words are plain text.
            Bundle bundle = getArguments();

            String message = bundle.getString("Message");
            String tapOneWord = bundle.getString("TapOneWord");
            String tapTwoWord = bundle.getString("TapTwoWord");


            AnimGuideView contentView = new AnimGuideView(getActivity());

            Spanned text = Html.fromHtml(message);
            TextView tvDesc = contentView.findViewById(R.id.tv_desc);
            TextView tvTapOne = contentView.findViewById(R.id.tv_tap_one);
            TextView tvTapTwo = contentView.findViewById(R.id.tv_tap_two);

            tvDesc.setText(text);
            tvTapOne.setText(tapOneWord);
            tvTapTwo.setText(tapTwoWord);

            // Height is fixed at 350 dp, converted to pixels for the device density, with full
            // width.
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getActivity(), 350.0F)));
            // Posting defers the animation start to a later pass of the UI thread, after the view
            // has been placed in the dialog.
            contentView.post(new StartAnimRunnable(contentView));

            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.customView = contentView;
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }
    }
}
