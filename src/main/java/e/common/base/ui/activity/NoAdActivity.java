package e.common.base.ui.activity;

/**
 * Marks an activity on which no app-open ad is shown.
 */
public interface NoAdActivity {
}
