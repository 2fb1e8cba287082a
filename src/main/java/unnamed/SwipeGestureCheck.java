/*
 * Callback whose kind picks one of five gallery behaviours: running the swipe-down or swipe-up
 * action, checking whether either swipe is allowed, or checking whether swipe-down closes the
 * photo.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SwipeGestureCheck implements Function0 {

  public final GalleryPagerView gallery;
  public final byte kind;

  public SwipeGestureCheck(GalleryPagerView gallery, byte kind) {
    this.kind = kind;
    this.gallery = gallery;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        gallery.performAction("gallerySwipeDown");
        return null;
      case 1:
        {
          String swipeDownAction = PreferenceReader.getString(gallery.activity, "gallerySwipeDown");
          ZoomImageView view =
              (ZoomImageView) gallery.findViewById(gallery.getCurrentItem());
          // Allowed when the current view is absent or can snap and the setting is not none;
          // close_photo additionally needs the swipe_dismiss flag.
          return (view == null || view.canSnap())
              && !"none".equals(swipeDownAction)
              && (!"close_photo".equals(swipeDownAction) || FeatureFlags.isEnabled("swipe_dismiss"));
        }
      case 2:
        gallery.performAction("gallerySwipeUp");
        return null;
      case 3:
        {
          ZoomImageView view = (ZoomImageView) gallery.findViewById(gallery.getCurrentItem());
          return (view == null || view.canSnap())
              && !"none".equals(PreferenceReader.getString(gallery.activity, "gallerySwipeUp"));
        }
      default:
        // Any kind other than 0 to 3 lands here.
        return "close_photo".equals(PreferenceReader.getString(gallery.activity, "gallerySwipeDown"));
    }
  }
}
