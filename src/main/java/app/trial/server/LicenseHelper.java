/*
 * Answers whether the user holds a pro license by asking LicenseManager, and subscribes to license
 * status events on the main thread, where it only logs them.
 */
package app.trial.server;

import android.content.Context;

import lib.common.core.Logger;
import com.welvelix.license.business.LicenseManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LicenseHelper {

  public static final Logger LOG = Logger.create(LicenseHelper.class);

  public static boolean isLicensed(Context ctx) {
    return LicenseManager.getInstance(ctx).isPro();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLicenseStatusChangedEvent(LicenseManager.LicenseStatusEvent event) {
    LOG.debug("==> onLicenseStatusChangedEvent");
  }
}
