package app.list.contract;

import android.content.Context;

import lib.common.core.ui.mvp.view.MvpView;

/**
 * Trial time page: time left, time added, task progress and whether the user is licensed.
 */
public interface SpeedView extends MvpView {

    Context getContext();

    void showTrialTimeLeft(long timeLeftMillis);

    void showTaskProgress(int taskType, int maxAdsCount, int adsShownCount);

    void setLicensed(boolean licensed);

    void showTimeAdded(long timeAddedMillis);
}
