package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bravazo.sharedlibrary.InfoPanelController;

/**
 * The drag handle of the photo info panel (below the photo): dragging it up or down resizes the
 * panel within its height bounds; a touch that does not move past the touch slop is a click.
 */
public final class DragHandleTouchListener implements View.OnTouchListener {
    public final InfoPanelController controller;

    public DragHandleTouchListener(InfoPanelController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        InfoPanelController controller = this.controller;
        if (controller.sideLayout) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                controller.updateHeightBounds();
                controller.touchDownPosition = event.getRawY();
                controller.dragStartSize = controller.expandedHeight;
                controller.dragOffset = 0;
                controller.isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Moving up makes the panel taller.
                int offset = (int) (controller.touchDownPosition - event.getRawY());
                if (!controller.isDragging && Math.abs(offset) > controller.touchSlop) {
                    controller.isDragging = true;
                }
                if (controller.isDragging) {
                    controller.dragOffset = offset;
                    controller.setPanelHeight(controller.dragStartSize + offset, true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!controller.isDragging) {
                    view.performClick();
                }
                controller.isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                controller.isDragging = false;
                return true;
            default:
                return false;
        }
    }
}
