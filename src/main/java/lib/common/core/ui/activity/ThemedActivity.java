package lib.common.core.ui.activity;

/**
 * Base of the library screens whose look comes from the theme they are declared with.
 */
public class ThemedActivity extends BaseActivity {
}
