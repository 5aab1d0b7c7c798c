/*
 * Finishes the activity held by its BackToFrontAnimatorListener owner. The call is skipped when
 * that activity is already finishing, so finish is not repeated.
 */
package m.b.e.listeners;

public final class FinishActivityTask implements Runnable {
    public final BackToFrontAnimatorListener owner;

    public FinishActivityTask(final BackToFrontAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.activity.isFinishing()) {
            owner.activity.finish();
        }
    }
}
