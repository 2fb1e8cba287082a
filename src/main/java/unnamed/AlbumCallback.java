package unnamed;

/** Plays a video once PlayVideoTask has resolved its URL (the slideshow's video slide handler). */
public interface AlbumCallback {
    void playVideo(String url);
}
