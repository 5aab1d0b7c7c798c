/*
 * Holds the shared types for connection attempts: a lazily created process-wide instance, a
 * mutable int pair, an empty marker interface, and the callback and result types through which a
 * connect attempt reports its outcome.
 */
package app.trial.server;

import android.os.Handler;

import app.vpn.ConnectionInfo;
import lib.common.core.Logger;

public class ConnectionManager {

  public static final Logger LOG = Logger.create(ConnectionManager.class);

  public static ConnectionManager instance;

  /**
   * The outer check skips locking once the instance exists, and the inner check stops two threads
   * that both saw null from creating two instances.
   */
  public static ConnectionManager getInstance() {
    if (instance == null) {
      synchronized (ConnectionManager.class) {
        if (instance == null) {
          instance = new ConnectionManager();
        }
      }
    }
    return instance;
  }

  public interface Marker {
  }

  public static class IntPair {

    public int first;
    public int second;

    public IntPair(int first, int second) {
      this.first = first;
      this.second = second;
    }
  }

  public Handler handler;

  public interface ConnectionCallback {
    void onConnectResult(boolean succeed, ConnectionInfo connectionInfo, ConnectionResult error);
  }

  /**
   * Why a connect failed: status 1 query failed, 2 region not supported, 3 trial expired,
   * 4 not connectable, 5 bad config, 6 other server error; errorCode is the server's code.
   */
  public static class ConnectionResult {
    public int status;
    public int errorCode;
    public String message;

    public ConnectionResult(int status, int errorCode, String message) {
      this.status = status;
      this.errorCode = errorCode;
      this.message = message;
    }
  }
}
