/*
 * An API client that loads one item by value.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

public final class PageLoader extends ApiClient {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        Pair.create(new MeasurementFlagProvider((byte) 13), ValueWrapper.wrap(null));
    }

    public PageLoader(Context context, CastApi castApi, ApiOptions apiOptions, ApiSettings apiSettings) {
        super(context, castApi, apiOptions, apiSettings);
    }

    /**
     * The value is wrapped in a LoadItemCall and the built call is run with mode 0; the returned
     * Task carries the result.
     */
    public final Task loadItem(String value) {
        ApiCallBuilder builder = ApiCallBuilder.create();
        builder.call = new LoadItemCall(value);
        return execute(0, builder.build());
    }
}
