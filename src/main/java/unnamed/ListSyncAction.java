package unnamed;

import com.bravazo.sharedlibrary.PhotoIndexSync;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One listing queued for the photo index under its scope key: it is indexed unless the scope was
 * already indexed with the same signature meanwhile. Failures are logged, not thrown.
 */
public final class ListSyncAction implements Function0 {
    public final AccountRef account;
    public final String signature;
    public final LocalMediaContext context;
    public final HashMap map;
    public final List items;
    public final String listSignature;
    public final String orderSignature;

    public ListSyncAction(AccountRef account, String signature, LocalMediaContext context, HashMap map, List items,
                          String listSignature, String orderSignature) {
        this.account = account;
        this.signature = signature;
        this.context = context;
        this.map = map;
        this.items = items;
        this.listSignature = listSignature;
        this.orderSignature = orderSignature;
    }

    @Override
    public final Object invoke() {
        if (AppUtils.areEqual(PhotoIndexSync.scopeSignatures.get(this.account.scopeKey), this.signature)) {
            return Unit.INSTANCE;
        }
        try {
            PhotoIndexSync.indexList(this.context, this.map, this.items, this.listSignature, this.orderSignature);
        } catch (Throwable e) {
            Logger6.log(null, e);
        }
        return Unit.INSTANCE;
    }
}
