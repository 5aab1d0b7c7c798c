/*
 * Asks the user for a star rating and routes by score. onCreate wires the cancel and submit
 * buttons, records that the prompt was shown, and plays a one-to-five value animation twice
 * through RateStarAnimationListener. Submit is ignored while animating is set. Otherwise five
 * stars open the market page, one to four open FeedbackActivity, and zero plays the animation once
 * more with a hint toast.
 */
package vpn.xnetwork.main.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import lib.common.core.Logger;
import com.app.common.ui.UpdateLinkUtils;

import app.core.prefs.AppPreferences;
import app.base.activity.PresenterActivity;
import m.b.e.listeners.RateStarAnimationListener;
import m.b.e.listeners.RateStarResetTask;

import vpn.flatvpn.proxy.unblock.free.trial.R;

@SuppressWarnings("WeakerAccess")
public class RateStarActivity extends PresenterActivity implements View.OnClickListener {
    public static final Logger LOG = Logger.forName("RateStarActivity");
    public RatingBar ratingBar;
    public TextView ratingText;
    /**
     * Set to true when a rating animation starts. Submit clicks are ignored while it is true.
     */
    public boolean animating = false;
    /**
     * Reacts only to user changes, so values set by the animation leave the text alone. Ratings
     * round to whole stars, so 4.5 counts as 5 and shows the five-star message.
     */
    public final RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean isFromUser) {
            int level = Math.round(rating);
            if (isFromUser) {
                if (level < 5) {
                    ratingText.setText(getString(R.string.th_dialog_msg_rate_stars));
                } else {
                    ratingText.setText(getString(R.string.th_dialog_msg_rate_stars_5_stars));
                }
            }
        }
    };

    /**
     * Counts from 1 to 5 over 1000 ms at a steady rate, then repeats repeatCount more times. So 1
     * gives two passes (2000 ms) and 0 gives a single pass.
     */
    public final void startRatingAnimation(int repeatCount) {
        ValueAnimator ratingAnimator = ValueAnimator.ofInt(1, 5);
        ratingAnimator.setDuration(1000);
        ratingAnimator.addUpdateListener(new RateStarAnimationListener(this));
        ratingAnimator.addListener(new RatingAnimatorListener(this));
        ratingAnimator.setInterpolator(new LinearInterpolator());
        ratingAnimator.setRepeatCount(repeatCount);
        ratingAnimator.start();
    }

    public static final class RatingAnimatorListener extends AnimatorListenerAdapter {
        public final RateStarActivity activity;

        public RatingAnimatorListener(RateStarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            activity.animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // animating is not cleared here. Instead a RateStarResetTask is posted to run 1000 ms
            // after the animation ends.
            new Handler().postDelayed(new RateStarResetTask(this), 1000);
        }
    }

    @Override
    public void onClick(View v) {
        //noinspection SwitchIntDef
        switch (v.getId()) {
            case R.id.cancel_rating_btn:
                finish();
                break;
            case R.id.submit_btn:
                if (animating) {
                    return;
                }

                // Rounded the same way as in the change listener, so the message shown and the
                // route chosen agree.
                int level = Math.round(ratingBar.getRating());
                if (level <= 0) {
                    startRatingAnimation(0);
                    Toast.makeText(this, R.string.th_toast_rate_stars_not_rated, Toast.LENGTH_SHORT).show();
                } else {
                    // Five stars open the market page. If that throws, the error is logged and the
                    // screen still closes.
                    if (level >= 5) {
                        try {
                            UpdateLinkUtils.openMarketPage(this);
                        } catch (UpdateLinkUtils.UpdateLinkException e) {
                            LOG.error(e);
                        }
                    } else {
                        Intent intent = new Intent(this, FeedbackActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_stars);
        ImageView cancelRatingButton = findViewById(R.id.cancel_rating_btn);
        cancelRatingButton.setOnClickListener(this);

        Button submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);

        ratingText = findViewById(R.id.rating_content);
        ratingBar = findViewById(R.id.rating_bar);
        ratingBar.setOnRatingBarChangeListener(ratingChangeListener);

        TextView tvTitle = findViewById(R.id.tv_rate_title);
        tvTitle.setText(getString(R.string.th_dialog_title_rate_stars, getString(R.string.app_short_name)));

        startRatingAnimation(1);

        // Marks the prompt as shown even if the user later cancels. Without an editor nothing is
        // stored.
        SharedPreferences.Editor editor = AppPreferences.editorProvider.edit(this);
        if (editor != null) {
            editor.putBoolean("has_ever_show_rate_star_prompt", true);
            editor.apply();
        }
    }
}
