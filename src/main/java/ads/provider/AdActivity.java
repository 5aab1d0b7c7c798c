/*
 * Hosts an ad and carries a presenter, created with the activity, whose closeAd finishes whichever
 * activity it is given.
 */
package ads.provider;

import lib.common.core.ui.activity.BaseActivity;

/**
 * Screen that hosts an ad; AdCloseListener closes it through its presenter when the ad fails.
 */
public class AdActivity extends BaseActivity {
    public AdScreenPresenter adPresenter = new AdScreenPresenter();

    public static class AdScreenPresenter {
        public void closeAd(AdActivity activity) {
            activity.finish();
        }
    }
}
