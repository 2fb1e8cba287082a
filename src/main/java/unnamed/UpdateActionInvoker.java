/*
 * Performs the update action by calling BackgroundWorkManager.scheduleUpdate.
 */
package unnamed;

public final class UpdateActionInvoker implements UpdateAction {
    @Override
    public final void perform() {
        BackgroundWorkManager.scheduleUpdate();
    }
}
