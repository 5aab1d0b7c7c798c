package app.trial.server;

import android.os.Handler;

import lib.common.core.Logger;

/**
 * Lazily created singleton. handler is never assigned in this class.
 */
public class ConnectionManager {

  public static final Logger LOG = Logger.create(ConnectionManager.class);

  public static ConnectionManager instance;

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

  /**
   * Mutable pair of ints with public, unchecked fields.
   */
  public static class IntPair {

    public int first;
    public int second;

    public IntPair(int first, int second) {
      this.first = first;
      this.second = second;
    }
  }

  public Handler handler;
}
