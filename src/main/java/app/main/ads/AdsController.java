/*
 * Ad helper subclass whose only code gets a Logger for itself when the class loads.
 */
package app.main.ads;

import lib.common.core.Logger;
import ads.provider.AbstractAdHelper;

public class AdsController extends AbstractAdHelper {
    static {
        Logger.forClass(AdsController.class);
    }
}
