// The kinds R8 had merged into DeferredAction (first commit: unnamed/ActionRunnable.java) that no
// app code builds: kind 2 is RevenueCat's paywall web view, kind 4 a library's pending layer
// update (pk1, LayerState) for DispatchWrapperLibraryCopy, kind 0 sets a FlagTarget (FlagTarget,
// StringHolder and TypedHolder.secondary exist nowhere). Out of the build.
package unnamed;

import com.revenuecat.purchases.ui.revenuecatui.components.webview.PaywallWebView;

import java.io.IOException;

public final class DeferredActionLibraryCopy implements Runnable {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    @Override
    public void run() {
        switch (kind) {

            case 0:
                FlagTarget flagTarget = (FlagTarget) ((TypedHolder) target).secondary;
                String unused = StringHolder.VALUE;
                flagTarget.setFlag(flag);
                break;
            case 2:
                PaywallWebView.a((PaywallWebView) target, flag);
                break;

            case 4:

                pk1 update = ((UpdateHolder) ((DispatchWrapper) target).target).pendingUpdate;

                LayerState layer = (LayerState) update.b;
                ListUtils.ensureValid(layer.entries);
                // The instance is created only when flag is set and none exists yet.
                if (flag && layer.instance == null) {
                    layer.createInstance();
                    break;
                }
                break;

        }
    }

    public DeferredActionLibraryCopy(DispatchWrapper target, IOException exception, boolean flag) {
        this.kind = 4;
        this.target = target;
        this.flag = flag;
    }

}
