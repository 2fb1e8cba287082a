/*
 * Single touch listener whose kind selects what a touch does, with target holding the object that
 * kind needs: a GestureDetector, a PopupHost, one of four activities, or for kind 4 the child view
 * currently receiving events. The activity kinds open AlbumSelector for result with request code
 * 206 once, guarded by a flag on the activity. The no-argument constructor gives kind 4 with no
 * target, which forwards each gesture to the child nearest its first touch.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.MoveActivity;
import com.bravazo.skyfolio.SlideshowLocationActivity;
import com.bravazo.skyfolio.UploadDataActivity;
import com.bravazo.skyfolio.UploadLocationActivity;

public final class TouchDispatcher
        implements android.view.View.OnTouchListener {

    /**
     * Values other than 0 to 5 use the default branch.
     */
    public final byte kind;
    public Object target;

    public TouchDispatcher(Object target, byte kind)
    {
        this.kind = kind;
        this.target = target;
    }

    public TouchDispatcher() {
        kind = 4;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind)
        {
            case 0:
                return (((GestureDetector)target).onTouchEvent(event));
            case 1:
            {
                PopupHost supportactionbarview = (PopupHost)target;
                Runnable popuprunnable = supportactionbarview.popupRunnable;
                Handler handler = supportactionbarview.handler;
                PopupWindow popupwindow = supportactionbarview.popupWindow;
                int action = event.getAction();
                int touchX = (int)event.getX();
                int touchY = (int)event.getY();
                // Action 0 is ACTION_DOWN: a press within the popup's width and height from the
                // view's origin, while it shows, schedules its runnable after 250 ms, and action
                // 1, ACTION_UP, cancels it; returning false leaves the event to other handlers.
                if(action == 0 && popupwindow != null && popupwindow.isShowing() && touchX >= 0 && touchX < popupwindow.getWidth() && touchY >= 0 && touchY < popupwindow.getHeight())
                    handler.postDelayed(popuprunnable, 250L);
                else
                if(action == 1)
                    handler.removeCallbacks(popuprunnable);
                return false;
            }
            case 2:
            {
                MoveActivity moveactivity = (MoveActivity)target;
                // The flag is set before the activity starts, so later events of the same gesture,
                // and any later touch while it stays true, return false instead of opening a
                // second selector.
                if (!moveactivity.selectorOpen) {
                    event.getAction();
                    moveactivity.selectorOpen = true;
                    Intent intent = new Intent();
                    intent.setClass(moveactivity, AlbumSelector.class);
                    intent.putExtra("path", moveactivity.currentPath);
                    moveactivity.startActivityForResult(intent, 206);
                    return true;
                }
                return false;
            }
            case 3:
            {
                SlideshowLocationActivity slideshowlocationactivity = (SlideshowLocationActivity)target;
                if (!slideshowlocationactivity.initialized) {
                    event.getAction();
                    slideshowlocationactivity.initialized = true;
                    Intent slideshowPickerIntent = new Intent();
                    slideshowPickerIntent.setClass(slideshowlocationactivity, AlbumSelector.class);
                    slideshowPickerIntent.putExtra("path", Uri.decode(slideshowlocationactivity.locationId));
                    slideshowlocationactivity.startActivityForResult(slideshowPickerIntent, 206);
                    return true;
                }
                return false;
            }
            case 4: {
                // On touch down, pick the child nearest to the touch point and forward events to it.
                int maskedAction = event.getActionMasked();
                // Only ACTION_DOWN chooses a target; later move, up and cancel events go to the
                // child chosen then.
                if (maskedAction == 0) {
                    if (v instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) v;
                        int k = (int) event.getX();
                        int l = (int) event.getY();
                        int minDistSq = Integer.MAX_VALUE;
                        View closestChild = null;
                        int childCount = viewGroup.getChildCount();
                        // Compares squared distances from the touch to each child's centre, and
                        // the strict comparison keeps the earlier child on ties. A touch at (100,
                        // 100) with centres at (90, 100) and (100, 120) gives 100 and 400, so the
                        // first child wins; an empty group leaves the target null.
                        for (int i = 0; i < childCount; i++) {
                            View child = viewGroup.getChildAt(i);
                            int dx = k - (child.getLeft() + child.getWidth() / 2);
                            int dy = l - (child.getTop() + child.getHeight() / 2);
                            int distSq = dx * dx + dy * dy;
                            if (minDistSq > distSq) {
                                minDistSq = distSq;
                                closestChild = child;
                            }
                        }
                        this.target = closestChild;
                    } else target = null;
                }
                // When no child was chosen, or v is not a ViewGroup, the event is not consumed and
                // false is returned.
                View target = (View)this.target;
                boolean result = false;
                if (target != null) {
                    // Shifts the event into the child's coordinates by adding the parent's scroll
                    // and subtracting the child's position, then shifts it back after dispatch
                    // because the same event object returns to the caller.
                    float offsetX = (float) (v.getScrollX() - target.getLeft());
                    float offsetY = (float) (v.getScrollY() - target.getTop());
                    event.offsetLocation(offsetX, offsetY);
                    result = target.dispatchTouchEvent(event);
                    event.offsetLocation(-offsetX, -offsetY);
                    // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; either ends the gesture and
                    // drops the target.
                    if (maskedAction == 1 || maskedAction == 3) {
                        this.target = null;
                    }
                }
                return result;
            }
            case 5: {
                UploadDataActivity uploadDataActivity = (UploadDataActivity) this.target;
                // Same one-shot guard as kinds 2 and 3, with musicSourceType 0 also sent to the
                // selector.
                if (!uploadDataActivity.hasAlbums) {
                    event.getAction();
                    uploadDataActivity.hasAlbums = true;
                    Intent intent = new Intent();
                    intent.setClass(uploadDataActivity, AlbumSelector.class);
                    intent.putExtra("musicSourceType", 0);
                    intent.putExtra("path", uploadDataActivity.selectedAlbumId);
                    uploadDataActivity.startActivityForResult(intent, 206);
                    return true;
                }
                return false;
            }
            default:
                UploadLocationActivity uploadLocationActivity = (UploadLocationActivity)target;
                // Here the guard is set first and the selector intent is built after the branch,
                // which behaves the same as kind 5.
                if (!uploadLocationActivity.locationChanged) {
                    event.getAction();
                    uploadLocationActivity.locationChanged = true;
                }
                else {
                    return false;
                }

                Intent uploadPickerIntent = new Intent();
                uploadPickerIntent.setClass(uploadLocationActivity, AlbumSelector.class);
                uploadPickerIntent.putExtra("musicSourceType", 0);
                uploadPickerIntent.putExtra("path", uploadLocationActivity.selectedAlbumId);
                uploadLocationActivity.startActivityForResult(uploadPickerIntent, 206);
                return true;
        }
    }
}
