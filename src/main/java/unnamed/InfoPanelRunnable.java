package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.InfoPanelController;

import java.util.List;

/**
 * Posted steps of the photo info panel. Kind 1: beside the photo, the shown page keeps its
 * aspect-fit. Kind 2: opens the panel once the container is laid out, sized for the layout mode,
 * sliding in. Kind 3 (TV): the first visible row takes the focus.
 */
public final class InfoPanelRunnable implements Runnable {
    public final InfoPanelController controller;
    public final byte kind;

    public InfoPanelRunnable(InfoPanelController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        InfoPanelController controller = this.controller;
        switch (kind) {
            case 1:
                controller.setPagerForceAspectFit(true);
                return;
            case 2:
                if (!controller.panelShown) {
                    return;
                }
                if (controller.sideLayout) {
                    controller.setPanelWidth(controller.computeDefaultWidth(), false);
                    controller.panelView.setTranslationX(controller.expandedWidth);
                    controller.setPagerForceAspectFit(true);
                } else {
                    controller.updateHeightBounds();
                    controller.setPanelHeight(controller.computeDefaultHeight(), false);
                    controller.panelView.setTranslationY(controller.expandedHeight);
                }
                controller.panelView.setVisibility(View.VISIBLE);
                controller.animatePanel(0.0f, 1.0f, 240L, false, false);
                controller.scheduleTvRefresh();
                return;
            case 3: {
                List rows = (List) controller.focusableViews.getValue();
                for (Object row : rows) {
                    View view = (View) row;
                    if (view.getVisibility() == View.VISIBLE && view.isShown()) {
                        if (!controller.panelView.hasFocus()) {
                            view.requestFocus();
                        }
                        return;
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
