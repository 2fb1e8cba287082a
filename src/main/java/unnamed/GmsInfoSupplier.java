/*
 * Supplies one of two results, chosen by the kind byte fixed at construction. Kind 0 looks up
 * Google Play services' application info through the request's context. Any other kind wraps the
 * request's provider in a SupplierWrapper. Both paths return InfoSuccess unless the lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Objects;

public final class GmsInfoSupplier implements Provider2 {
    public final byte kind;
    public final HttpRequest request;

    public GmsInfoSupplier(HttpRequest httpRequest, byte b) {
        this.kind = b;
        this.request = httpRequest;
    }

    @Override // unnamed.Provider2
    public final Object get() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.request.context;
                Object lock = Providers.lock;
                try {
                    return new InfoSuccess(Objects.requireNonNull(context.getPackageManager().getApplicationInfo("com.google.android.gms", 0)));
                } catch (PackageManager.NameNotFoundException unused) {
                    return InfoFailure.INSTANCE;
                }
            default:
                SupplierWrapper supplierWrapper = new SupplierWrapper((Provider2) this.request.provider);
                return new InfoSuccess(supplierWrapper);
        }
    }
}
