/*
 * Holds a value and a kind byte, and uses the value as a callback target. Customer-info results
 * and errors from the purchases library go to a two-argument function stored in value, with the
 * unused slot null. A dialog response instead closes the activity reached through value. Each path
 * casts value to the type it needs.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.textclassifier.TextClassifier;

import androidx.core.widget.NestedScrollView;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.concurrent.ConcurrentHashMap;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.json.JSONObject;
import kotlin.jvm.functions.Function2;

public class ValueHolder5 implements ReceiveCustomerInfoCallback {

    public final byte kind;

    public ValueHolder5(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Value stays null here until the public field is assigned.
     */
    public ValueHolder5(byte kind, boolean value) {
        this.kind = kind;
    }

    public Object value;

    public void onActivityResult(AlertDialog2 dialog, Response response) {

        // Value must be a DispatchRunnable3 whose target is an Activity. The result is set before
        // finish so the caller receives RESULT_CANCELED.
        Activity screen = (Activity) ((DispatchRunnable3) value).target;
        screen.setResult(Activity.RESULT_CANCELED);
        screen.finish();
    }

    public Object getValue() {
        return value;
    }

    @Override
    public void onError(PurchasesError purchasesError) {
        // Calling getClass throws NullPointerException on a null error before the function runs.
        purchasesError.getClass();
        ((Function2) value).invoke(null, purchasesError);
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        // Same null guard as onError.
        customerInfo.getClass();
        ((Function2) value).invoke(customerInfo, null);
    }
}
