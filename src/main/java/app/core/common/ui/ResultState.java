/*
 * Names three dialog outcomes, each with a fixed int code from 0 to 2.
 */
package app.core.common.ui;

/**
 * Outcome shown by a result dialog; code is the value saved with the dialog's state.
 */
public enum ResultState {
    SUCCESS(0),
    FAILED(1),
    WARNING(2);

    public final int code;

    ResultState(int code) {
        this.code = code;
    }
}
