/*
 * Trial-time screen: shows the remaining time as a countdown, three task cards tied to rewarded
 * ads, and an upgrade card that opens through LicenseUpgradeOpener. The bound TrialTimePresenter
 * drives it through the view methods, while the fragment owns the rewarded ad. It preloads an ad
 * when created, shows it when a card is tapped and reloads after each close. On a reward, it
 * reports the tapped task type to the presenter. Added time appears as a toast, held back until
 * the fragment is resumed.
 */
package app.trial.ui.page;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.base.fragment.PresenterFragment;
import app.trial.server.TrialTimeManager;
import app.list.contract.ProxyModeView;
import app.list.contract.SpeedView;
import lib.common.core.Logger;
import ads.provider.AdManager;
import ad.provider.model.PresenterFlag;
import ad.presenter.RewardedAdPresenter;
import app.ads.presenter.callback.EmptyRewardedAdListener;
import lib.common.track.Analytics;
import app.ui.dialog.ThemedDialogFragment;
import lib.common.base.ui.mvp.view.BindPresenter;
import lib.common.utils.TimeFormatter;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.MainActivity;
import vpn.xnetwork.main.ui.presenter.TrialTimePresenter;
import vpn.xnetwork.main.ui.view.TrialTimeCountdownView;
import vpn.xnetwork.main.ui.view.TrialTimeTaskCard;

@BindPresenter(TrialTimePresenter.class)
public class TrialTimeFragment extends PresenterFragment<ProxyModeView> implements SpeedView {

    public static final Logger LOG = Logger.forClass(TrialTimeFragment.class);

    /**
     * Set to the newest instance in the constructor; the weak reference lets other code reach the
     * fragment without keeping it alive after it is gone.
     */
    public static WeakReference<TrialTimeFragment> instance;

    /**
     * Null until a presenter is created; replaced when an already shown ad is discarded.
     */
    public RewardedAdPresenter rewardedAd;
    public final TrialTimeManager mTrialTimeManager = TrialTimeManager.getInstance();
    public TrialTimeCountdownView mCountdownView;
    public TrialTimeTaskCard mTaskCard1;
    public TrialTimeTaskCard mTaskCard2;
    public TrialTimeTaskCard mTaskCard3;
    /**
     * Time added while not resumed, in milliseconds; zero means nothing is waiting.
     */
    public long mPendingTimeMillis = 0;
    public long mLoadingStartTime;
    /**
     * Task type to credit when the next reward arrives; reset to 1 after each reward.
     */
    public int pendingTaskType = 1;
    /**
     * Created in onActivityCreated, so it is bound to the main thread's looper.
     */
    public Handler uiHandler;

    public TrialTimeFragment() {
        instance = new WeakReference<>(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_trial_time, viewGroup, false);
    }

    @Override
    public void showTimeAdded(long timeAddedMillis) {
        // Show the toast right away when resumed, otherwise keep it for onResume
        if (isResumed()) {
            this.showTimeAddedToast(timeAddedMillis);
        } else {
            // A second call before onResume overwrites this, so only the last amount is shown.
            this.mPendingTimeMillis = timeAddedMillis;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        long pendingTimeMillis = this.mPendingTimeMillis;
        if (pendingTimeMillis > 0) {
            this.showTimeAddedToast(pendingTimeMillis);
            // Cleared after showing, so a later resume doesn't repeat the toast.
            this.mPendingTimeMillis = 0;
        }
    }

    @Override
    public void setLicensed(boolean licensed) {
        // Exactly one of the two views is visible: licensed users get the no-limit view, others
        // the time-limit view.
        if (licensed) {
            this.findViewById(R.id.v_has_time_limit).setVisibility(View.GONE);
            this.findViewById(R.id.v_no_time_limit).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.v_has_time_limit).setVisibility(View.VISIBLE);
            this.findViewById(R.id.v_no_time_limit).setVisibility(View.GONE);
        }
    }

    @Override
    public void showTrialTimeLeft(long timeLeftMillis) {
        TimeFormatter.Duration duration = TimeFormatter.splitDuration(timeLeftMillis);
        TrialTimeCountdownView countdownView = this.mCountdownView;
        // Locale.US keeps the digits ASCII on any device, and each part is zero-padded, so 5 shows
        // as 05.
        Locale locale = Locale.US;
        countdownView.hourText.setText(String.format(locale, "%02d", duration.hours));
        countdownView.minuteText.setText(String.format(locale, "%02d", duration.minutes));
        countdownView.secondText.setText(String.format(locale, "%02d", duration.seconds));
    }

    /**
     * Keeps at most one usable rewarded ad. A loaded ad not yet shown is kept, an ad already shown
     * is destroyed and replaced, and a load in progress is left alone.
     */
    public final void loadRewardedAd() {
        if (this.rewardedAd != null) {
            if (this.rewardedAd.isLoaded()) {
                if (!this.rewardedAd.shown) {
                    LOG.debug("Already loaded and not shown.");
                    return;
                }

                this.rewardedAd.destroy(getActivity());
                this.rewardedAd = null;
            } else if (this.rewardedAd.loading) {
                LOG.debug("Already being loading");
                return;
            }
        }

        this.rewardedAd = AdManager.getInstance().createRewardedAdPresenter(getActivity(), "R_TrialTime");
        // A null presenter leaves the fragment with no ad; later calls try to create one again.
        if (this.rewardedAd == null) {
            LOG.warn("Failed to create AdPresenter. Possibly the ad presenter is not enabled. AdPresenter: " + "R_TrialTime");
        } else {
            this.rewardedAd.listener = new EmptyRewardedAdListener() {
                @Override
                public void onAdClosed() {
                    // Starts loading the next ad as soon as one closes, so a later tap can show it
                    // without waiting.
                    TrialTimeFragment.this.rewardedAd.loadAd(TrialTimeFragment.this.getActivity());
                }

                @Override
                public void onRewarded() {
                    TrialTimeFragment.LOG.debug("==> AdRewarded");
                    // Credits the task type chosen at tap time, then goes back to the first type.
                    TrialTimeFragment.this.getPresenter().onRewardedAdWatched(TrialTimeFragment.this.pendingTaskType);
                    TrialTimeFragment.this.pendingTaskType = 1;
                }

                @Override
                public void onAdLoaded(String adType) {
                    LOG.warn("onAdLoaded. AdType: " + adType);
                }
            };
            this.rewardedAd.loadAd(this.getActivity());
        }

    }

    /**
     * Sends one analytics event per tapped card; any type other than 1 or 2 is logged with the
     * day1 event.
     */
    public final void showRewardedAd(int taskType) {
        if (taskType == 1) {
            Analytics.getInstance().sendEvent("tap_task_card_min30", null);
        } else if (taskType == 2) {
            Analytics.getInstance().sendEvent("tap_task_card_hour2", null);
        } else {
            Analytics.getInstance().sendEvent("tap_task_card_day1", null);
        }

        if (this.rewardedAd != null && this.rewardedAd.isLoaded()) {
            PresenterFlag flag = this.rewardedAd.showAd(this.getActivity());
            // Recorded even when showing fails, so a reward from this ad credits taskType.
            pendingTaskType = taskType;
            if (!flag.shown) {
                LOG.warn("Fail to show rewardedAd");
            }
        } else {
            // Ad not ready yet: start loading it and wait behind a progress dialog
            loadRewardedAd();

            Context applicationContext = this.getActivity().getApplicationContext();
            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.cancelable = false;
            parameter.message = applicationContext.getString(R.string.please_wait);
            parameter.title = "LoadingAd";
            ProgressDialogFragment progressDialog = new ProgressDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("parameter", parameter);
            progressDialog.setArguments(args);
            progressDialog.listener = null;
            progressDialog.showDialog(this.getActivity(), "LoadingAdDialog");

            // Marks when waiting began, using elapsedRealtime so wall-clock changes can't skew the
            // measured wait.
            mLoadingStartTime = SystemClock.elapsedRealtime();
            new Thread(new AdLoadWaiter(this, taskType)).start();
        }
    }

    /**
     * Whole hours show in hours and anything else in minutes. For example, 7,200,000 ms shows +2
     * hours, 1,800,000 ms shows +30 minutes, and 5,400,000 ms (1.5 hours) shows +90 minutes.
     * Amounts under a minute truncate to +0.
     */
    public final void showTimeAddedToast(long timeMillis) {
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.toast_trial_time_task_finished, null);
        TextView tvNumber = view.findViewById(R.id.tv_number);
        TextView tvUnit = view.findViewById(R.id.tv_unit);
        if (timeMillis >= 60 * 60 * 1000 && (timeMillis % (60 * 60 * 1000)) == 0) {
            int count = (int) (timeMillis / (60 * 60 * 1000));
            tvNumber.setText(String.format(Locale.US, "+%d", count));
            // getQuantityText picks the plural form that fits count in the current language.
            tvUnit.setText(this.getResources().getQuantityText(R.plurals.hours, count));
        } else {
            int count = (int) (timeMillis / (60 * 1000));
            tvNumber.setText(String.format(Locale.US, "+%d", count));
            tvUnit.setText(this.getResources().getQuantityText(R.plurals.minutes, count));
        }

        Toast toast = new Toast(this.getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * Card n shows the progress of task type n as its ad limit against the number of ads already
     * shown.
     */
    public final void refreshTaskCards() {
        int adsShownCount1 = mTrialTimeManager.getAdsShownCount(1);

        this.mTaskCard1.updateCountdown(mTrialTimeManager.getMaxAdsCount(1), adsShownCount1);

        int adsShownCount2 = mTrialTimeManager.getAdsShownCount(2);

        this.mTaskCard2.updateCountdown(mTrialTimeManager.getMaxAdsCount(2), adsShownCount2);

        int adsShownCount3 = mTrialTimeManager.getAdsShownCount(3);

        this.mTaskCard3.updateCountdown(mTrialTimeManager.getMaxAdsCount(3), adsShownCount3);
    }

    @Override
    public void showTaskProgress(int taskType, int maxAdsCount, int adsShownCount) {
        // Cards refresh on every update, but the dialog appears only when adsShownCount is
        // positive.
        refreshTaskCards();

        if (adsShownCount > 0) {
            ContinueTaskDialogFragment dialog = new ContinueTaskDialogFragment();
            Bundle args = new Bundle();
            args.putInt("taskType", taskType);
            // Ads left is maxAdsCount minus adsShownCount. For example, 3 and 1 gives 2.
            args.putInt("howManyAdsLeft", maxAdsCount - adsShownCount);
            dialog.setArguments(args);
            // Not cancelable, so a back press or an outside tap can't dismiss it; the user must
            // use the action or the close button.
            dialog.setCancelable(false);
            dialog.showDialog(this.getActivity(), "ContinueToFinishTaskDialogFragment");
        }
    }

    public static class ContinueTaskDialogFragment extends ThemedDialogFragment<MainActivity> {
        @Override
        public void onResume() {
            super.onResume();
            // Sent on every resume, so returning to the dialog counts again.
            Analytics.getInstance().sendEvent("pv_continue_task_ad", null);
        }

        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            // Arguments come from showTaskProgress; the message combines the ads left with the
            // task's time amount and label.
            Bundle args = this.getArguments();
            int taskType = args.getInt("taskType");
            int howManyAdsLeft = args.getInt("howManyAdsLeft");

            View contentView = View.inflate(this.getContext(), R.layout.dialog_continue_trial_task_ad, null);
            TextView tvMsg = contentView.findViewById(R.id.tv_msg);
            View vAction = contentView.findViewById(R.id.v_action);
            View btnClose = contentView.findViewById(R.id.btn_close);

            TrialTimeManager taskManager = TrialTimeManager.getInstance();
            tvMsg.setText(this.getString(R.string.dialog_msg_continue_to_finish_task, howManyAdsLeft, taskManager.getTimeUnitAmount(taskType) + " " + taskManager.getTimeLabel(taskType)));
            // The action listener keeps the task type, so continuing acts on the same task that
            // opened the dialog.
            vAction.setOnClickListener(new ContinueTaskClick(this, taskType));

            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new CloseTaskClick(this));

            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
            builder.titleHidden = 8;
            builder.customView = contentView;
            return builder.create();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.mCountdownView = this.getView().findViewById(R.id.trial_time_countdown);
        this.mTaskCard1 = this.getView().findViewById(R.id.task_card1);
        this.mTaskCard1.bind(1, mTrialTimeManager.getTimeUnitAmount(1), mTrialTimeManager.getTimeLabel(1), mTrialTimeManager.getMaxAdsCount(1));
        this.mTaskCard1.setTrialTimeTaskCardCallback(new TrialCardSwitchA(this));

        this.mTaskCard2 = this.getView().findViewById(R.id.task_card2);
        this.mTaskCard2.bind(2, mTrialTimeManager.getTimeUnitAmount(2), mTrialTimeManager.getTimeLabel(2), mTrialTimeManager.getMaxAdsCount(2));
        this.mTaskCard2.setTrialTimeTaskCardCallback(new TrialCardSwitchC(this));

        this.mTaskCard3 = this.getView().findViewById(R.id.task_card3);
        this.mTaskCard3.bind(3, mTrialTimeManager.getTimeUnitAmount(3), mTrialTimeManager.getTimeLabel(3), mTrialTimeManager.getMaxAdsCount(3));
        this.mTaskCard3.setTrialTimeTaskCardCallback(new TrialCardSwitchB(this));

        this.refreshTaskCards();

        View upgradeCard = this.findViewById(R.id.v_upgrade_card);
        upgradeCard.setOnClickListener(new LicenseUpgradeOpener(this));

        uiHandler = new Handler();
        // Preloads the rewarded ad so the first card tap can show it without the loading dialog
        // when loading has finished.
        loadRewardedAd();
    }
}
