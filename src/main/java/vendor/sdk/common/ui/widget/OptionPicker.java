/*
 * Declares an empty listener interface nested in an otherwise empty class.
 */
package vendor.sdk.common.ui.widget;

public class OptionPicker {
    public interface OnOptionSelectedListener {
    }
}
