package unnamed;

public final class ResourceHolder {
    public final CanvasHandle store;

    /**
     * Each holder owns its own CanvasHandle, created here and never replaced.
     */
    public ResourceHolder() {
        this.store = new CanvasHandle();
    }
}
