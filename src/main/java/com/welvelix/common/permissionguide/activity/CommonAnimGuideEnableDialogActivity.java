/*
 * Shows an animated guide screen built from intent extras. These are an HTML message, an optional
 * app icon supplied by the PermissionGuideHelper callback, and a short label. The Lottie animation
 * starts at the end of onCreate and is cancelled in onDestroy. The got-it button finishes the
 * activity, and both opening and closing skip transition animations.
 */
package com.welvelix.common.permissionguide.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import lib.common.core.guide.PermissionGuideHelper;
import lib.common.core.ui.activity.ThemedActivity;
import vpn.flatvpn.proxy.unblock.free.trial.R;

public class CommonAnimGuideEnableDialogActivity extends ThemedActivity {
    public LottieAnimationView animationView;

    @Override
    public void finish() {
        super.finish();

        // No animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No animation
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_anim_guide_enable);

        animationView = findViewById(R.id.lottie_animation);

            // ShouldShowAppIcon defaults to false, which hides the icon with GONE so it takes no
            // layout space. Message is parsed as HTML, and TapOneWord is set as plain text.
            boolean shouldShowAppIcon = getIntent().getBooleanExtra("ShouldShowAppIcon", false);
            String message = getIntent().getStringExtra("Message");
            String tapOneWord = getIntent().getStringExtra("TapOneWord");

            findViewById(R.id.btn_got_it).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ImageView ivIcon = findViewById(R.id.iv_icon);
            TextView tvDesc = findViewById(R.id.tv_desc);
            TextView tvTapTwo = findViewById(R.id.tv_tap_two);

            if (shouldShowAppIcon) {
                ivIcon.setVisibility(View.VISIBLE);
                // The icon image is fetched from the PermissionGuideHelper callback only when it
                // is shown.
                ivIcon.setImageDrawable(PermissionGuideHelper.getInstance().getCallback().getAppIcon(this));
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            tvDesc.setText(Html.fromHtml(message));
            tvTapTwo.setText(tapOneWord);

        animationView.playAnimation();
    }

    @Override
    public void onDestroy() {
        // The null check covers an onCreate that failed before the view was found. Cancelling
        // stops the animation once the screen is torn down.
        if (animationView != null) {
            animationView.cancelAnimation();
        }

        super.onDestroy();
    }

}
