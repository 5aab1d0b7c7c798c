package lib.common.core.ui.activity;

/**
 * A themed screen that hosts dialog fragments over a (usually transparent) window.
 */
public class DialogHostActivity extends ThemedActivity {
}
