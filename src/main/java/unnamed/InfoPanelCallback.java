package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bravazo.sharedlibrary.InfoPanelController;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * The photo info panel's callbacks. Kind 0: its rows (the children of the inner container),
 * which TV focus moves through. Kind 1: a swipe down that went through closes the panel. Kind 2:
 * whether a drag down may start: only below the photo, with the panel open and scrolled to its
 * top.
 */
public final class InfoPanelCallback implements Function0 {
    public final InfoPanelController controller;
    public final byte kind;

    public InfoPanelCallback(InfoPanelController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        InfoPanelController controller = this.controller;
        switch (kind) {
            case 0: {
                ArrayList rows = new ArrayList();
                if (controller.innerContainer instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) controller.innerContainer;
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View child = container.getChildAt(i);
                        rows.add(child);
                    }
                }
                return rows;
            }
            case 1:
                controller.hide();
                return kotlin.Unit.INSTANCE;
            default:
                return !controller.sideLayout && controller.panelShown && !controller.scrollView.canScrollVertically(-1);
        }
    }
}
