package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.InfoPanelController;

/**
 * The photo info panel's buttons. Kind 0, the drag handle: switches the panel between its default
 * height and the tallest it may be. Kind 1, the close button: closes the panel.
 */
public final class InfoPanelClickListener implements View.OnClickListener {
    public final InfoPanelController controller;
    public final byte kind;

    public InfoPanelClickListener(InfoPanelController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        InfoPanelController controller = this.controller;
        if (kind == 1) {
            controller.hide();
            return;
        }
        if (controller.sideLayout || !controller.panelShown) {
            return;
        }
        controller.updateHeightBounds();
        int target = controller.expandedHeight < controller.maxHeight ? controller.maxHeight : controller.computeDefaultHeight();
        controller.setPanelHeight(target, true);
    }
}
