package unnamed;

/**
 * What SlideshowOverlay asks of the screen it draws on (the gallery, or the settings preview).
 */
public interface ToggleState {
    public boolean isVideoPlaying();
    /**
     * The captions flag is the only state settable through this interface.
     */
    public void updateLabels(boolean value);

    public boolean isExpanded();
    public boolean isSlideshowPlaying();
    public boolean isPaused();
}
