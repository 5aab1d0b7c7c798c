/*
 * Load listener that adds one completion callback, onAdCompleted.
 */
package app.ad.listener;

public interface AdRewardListener extends AdLoadListener {

    void onAdCompleted();

}
