package unnamed;

import android.content.Context;

import com.revenuecat.purchases.google.usecase.QueryPurchasesByTypeUseCase;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class serves two callbacks; what the four Object fields hold depends on which constructor
 * built the instance.
 */
public final class ExportCallback implements PurchaseListener, FileExporter {
    public final String key;
    public final Object second;
    public final Object first;
    public final Object fourth;
    public final Object third;

    public ExportCallback(Context context, ImageLoadTask task, Account account, String key, SnapImage image) {
        this.first = context;
        this.second = task;
        this.third = account;
        this.key = key;
        this.fourth = image;
    }

    public ExportCallback(AtomicBoolean flag, QueryPurchasesByTypeUseCase useCase, String key, Date date, PurchaseListener listener) {
        this.first = flag;
        this.second = useCase;
        this.key = key;
        this.third = date;
        this.fourth = listener;
    }

    @Override
    public final void exportTo(File file) throws UserException {
        // Only valid on an instance built by the first constructor; otherwise these casts throw
        // ClassCastException. UserException from the download propagates.
        ImageRepository.downloadFile((Context) this.first, (ImageLoadTask) this.second, (Account) this.third, file, this.key, (SnapImage) this.fourth);
    }

    @Override
    public final void onQueryResult(BillingResult result, List purchases) {
        // Only valid on an instance built by the second constructor; result and purchases pass
        // through unchanged.
        QueryPurchasesByTypeUseCase.a((AtomicBoolean) this.first, (QueryPurchasesByTypeUseCase) this.second, this.key, (Date) this.third, (PurchaseListener) this.fourth, result, purchases);
    }
}
