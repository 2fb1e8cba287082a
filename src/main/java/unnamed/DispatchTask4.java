/*
 * Runs one deferred action on target, chosen by kind: kind 0 calls apply on an EffectResult, kind
 * 1 calls flushPending on an ImageZoomController, and any other kind flushes the controller held
 * by a ZoomControllerHolder and then calls CompletionHook.notifyDone.
 */
package unnamed;

public final class DispatchTask4 implements Request3 {
    public final byte kind;
    public final Object target;

    public DispatchTask4(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((EffectResult) target).apply();
                break;
            case 1:
                ((ImageZoomController) target).flushPending();
                break;
            default:
                ImageZoomController controller = ((ZoomControllerHolder) target).controller;
                // Throws NullPointerException when the holder has no controller, so notifyDone is
                // then skipped.
                controller.getClass();
                controller.flushQueue();
                CompletionHook.notifyDone();
                break;
        }
    }
}
