package app.core.common.ui;

/**
 * The outcome a result view shows.
 */
public enum ResultState {
  SUCCESS(0), FAILED(1), WARNING(2);

  public final int code;

  ResultState(int code) {
    this.code = code;
  }
}
