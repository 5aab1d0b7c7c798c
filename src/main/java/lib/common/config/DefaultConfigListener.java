package lib.common.config;

/**
 * Logs the result of each remote-config refresh.
 */
public class DefaultConfigListener {
  public void onRefreshed(boolean success) {
    RemoteConfigController.logger.info("Remote config refreshed, success: " + success);
  }
}
