package unnamed;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.ui.PlayerView;

/**
 * Kind 3: the video's ambient background follows its view's layout; 4 (and other kinds): the
 * player view's resize mode follows its size. The material carousel and Media3 control-view kinds
 * R8 had merged in stand in LayoutChangeHandlerLibraryCopy, out of the build.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
   public final byte kind;
   public final Object target;

   public LayoutChangeHandler(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 3:
         ((VideoAmbientBackground)target).updateVisibility();
         return;
      default: {
         PlayerView playerView = (PlayerView)target;
         if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            Player player = playerView.getPlayer();
            PlayerCropUtils.applyResizeMode(playerView, player != null ? player.getVideoSize() : VideoSize.UNKNOWN);
         }

         return;
      }
      }
   }
}
