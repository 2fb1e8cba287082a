package unnamed;

import android.widget.ImageView;

/**
 * The gallery's blurred picture of a page (imageView) and the gate of its fade: the video player
 * takes the picture as its poster while the gate still targets the video's page and has not fired.
 */
public final class BlurHelper {
    public ImageView imageView;
    public final SingleShotGate gate = new SingleShotGate();
}
