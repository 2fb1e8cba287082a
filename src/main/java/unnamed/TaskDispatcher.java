/*
 * Runs a Function0 as a Runnable, routed by the byte id fixed at construction. Ids 0 to 4 and 7
 * hand the block to a static method on a billing SDK class. Ids 5 and 6 invoke it directly, and
 * every other value goes to PurchasesOrchestrator.b.
 */
package unnamed;

import com.revenuecat.purchases.CustomerInfoHelper;
import com.revenuecat.purchases.CustomerInfoUpdateHandler;
import com.revenuecat.purchases.PurchasesOrchestrator;
import com.revenuecat.purchases.common.events.EventsManager;
import com.revenuecat.purchases.common.offerings.OfferingsManager;
import com.revenuecat.purchases.identity.IdentityManager;
import kotlin.jvm.functions.Function0;

public final class TaskDispatcher implements Runnable {
    public final byte id;
    public final Function0 block;

    public TaskDispatcher(Function0 invokable, byte dispatcherId) {
        this.id = dispatcherId;
        this.block = invokable;
    }

    // The id selects which handler receives the block.
    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                CustomerInfoHelper.a(this.block);
                return;
            case 1:
                CustomerInfoUpdateHandler.a(this.block);
                return;
            case 2:
                EventsManager.a(this.block);
                return;
            case 3:
                IdentityManager.a(this.block);
                return;
            case 4:
                OfferingsManager.a(this.block);
                return;
            // Cases 5 and 6 behave the same: the block runs on whatever thread calls run.
            case 5:
                Function0 invokable = this.block;
                invokable.invoke();
                return;
            case 6:
                Function0 invokable2 = this.block;
                invokable2.invoke();
                return;
            case 7:
                PurchasesOrchestrator.a(this.block);
                return;
            // Any id outside 0 to 7 lands here, negative bytes included.
            default:
                PurchasesOrchestrator.b(this.block);
                return;
        }
    }
}
