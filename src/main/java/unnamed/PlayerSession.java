package unnamed;

/** The shared player session: its parts, the renderers factory and whether async decoding is on. */
public final class PlayerSession {
    public final SessionParts resources;
    public final VideoRenderersFactory renderersFactory;
    public final boolean asyncEnabled;

    public PlayerSession(SessionParts resources, VideoRenderersFactory renderersFactory, boolean asyncEnabled) {
        this.resources = resources;
        this.renderersFactory = renderersFactory;
        this.asyncEnabled = asyncEnabled;
    }
}
