package core.common.config;

/**
 * Listener types of background tasks.
 */
public interface TaskListener {
    /** Marks a task callback. */
    interface Callback {
    }
}
