/*
 * Adapts one of several unrelated callbacks to Kotlin's Function1. The kind byte, fixed at
 * construction, picks the body, and each body runs against the stored Context. The branches cover
 * DLNA setup, discovery and device caching, billing identity restore, permission checks, the
 * metadata scanner's blocked flag and status, display-name lookup, and, as the fallback, a licence
 * event report. Every branch casts the argument to the type it needs, so an argument of the wrong
 * type fails with ClassCastException. The DLNA setup, permission, display-name and licence
 * branches return values, and the rest return Unit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.DlnaDeviceHelper;
import com.bravazo.sharedlibrary.MetadataScanner;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.jupnp.UpnpService;
import org.jupnp.model.meta.Device;
import org.jupnp.registry.RegistryListener;

public final class ActionHandler implements Function1 {
    /**
     * Chooses the branch of invoke: 0 through 9 each select their own case, and any other value,
     * negatives included, runs the licence-report branch.
     */
    public final byte kind;
    public final Context context;

    public ActionHandler(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z;
        switch (this.kind) {
            case 0:
                RegistryListener observer = (RegistryListener) obj;
                DlnaDeviceHelper helper = DlnaDeviceHelper.INSTANCE;
                // Builds a new ProtocolContext for the given registry listener, passing false and
                // a fresh ProtocolConfig made from the same context.
                return new ProtocolContext(observer, this.context, false, new ProtocolConfig(this.context));
            case 1:
                UpnpService session = (UpnpService) obj;
                DlnaDeviceHelper scanHelper = DlnaDeviceHelper.INSTANCE;
                // Runs the control point's search inside DlnaDeviceHelper.withMulticastLock under
                // the tag given here; the search sits in the lambda so it runs within that
                // helper's call.
                scanHelper.withMulticastLock(this.context, "nfolio-dlna-connection-scan", () -> { session.getControlPoint().search(); return Unit.INSTANCE; });
                return Unit.INSTANCE;
            case 2:
                Device device = (Device) obj;
                DlnaDeviceHelper deviceHelper = DlnaDeviceHelper.INSTANCE;
                DlnaDeviceHelper.cacheDevice(this.context, device);
                return Unit.INSTANCE;
            case 3:
                String identity = (String) obj;
                IapManager iapManager = IapManager2.helper;
                IapManager.restoreBillingIdentity(this.context, identity);
                return Unit.INSTANCE;
            case 4:
                // checkSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) for a granted
                // permission, so only that result maps to true.
                if (ContextCompat.checkSelfPermission(this.context, (String) obj) == 0) {
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 5:
                // Cases 5 and 7 do the same work: they store the flag in MetadataScanner.blocked
                // and then publish the scanner status for this context. Cases 6 and 8 likewise
                // share one body.
                MetadataScanner.blocked.set(((Boolean) obj).booleanValue());
                MetadataScanner.publishStatus(this.context);
                return Unit.INSTANCE;
            case 6:
                MetadataScanner.notifyStatusChanged(this.context, (Boolean) obj);
                return Unit.INSTANCE;
            case 7:
                MetadataScanner.blocked.set(((Boolean) obj).booleanValue());
                MetadataScanner.publishStatus(this.context);
                return Unit.INSTANCE;
            case 8:
                MetadataScanner.notifyStatusChanged(this.context, (Boolean) obj);
                return Unit.INSTANCE;
            case 9:
                String name = (String) obj;
                ExecutorService executorService = MusicUtils.executor;
                return MusicUtils.getDisplayName(this.context, name);
            default:
                String licenseCode = (String) obj;
                WidgetRefresher widgetRefresher = WidgetRefresher.refresher;
                Object systemService = this.context.getApplicationContext().getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
                // Without an active, connected network the branch returns false at once, before
                // any preference read or request.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    IapManager currentIapManager = IapManager2.helper;
                    // The argument must equal the trimmed registered user, compared through
                    // equalsNullable; a mismatch returns false without building an event.
                    if (AppUtils.equalsNullable(StringUtils.trim(IapManager.getRegisteredUser(this.context)).toString(), licenseCode)) {
                        try {
                            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
                            String email = defaultSharedPreferences.getString("iap_registered_email", null);
                            String emailValue = "";
                            // The email falls back in order: iap_registered_email, then
                            // currentUser, then baseUser with an empty default. For example, an
                            // empty first value and an absent currentUser end with baseUser, or
                            // with an empty string when that is unset too.
                            if (email == null || email.length() == 0) {
                                email = defaultSharedPreferences.getString("currentUser", null);
                                if (email != null) {
                                    if (email.length() <= 0) {
                                        email = defaultSharedPreferences.getString("baseUser", "");
                                    }
                                } else {
                                    email = defaultSharedPreferences.getString("baseUser", "");
                                }
                            }
                            JSONObject event = new JSONObject();
                            boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                            event.put("app", "skyfolio");
                            event.put("store", WebLinkHelper.isAmazonAlias ? "A" : "G");
                            if (email != null) {
                                emailValue = email;
                            }
                            event.put("email", emailValue);
                            boolean isAmazon = WebLinkHelper.isAmazonBuild;
                            // isTvOrTablet is checked first and reports tv; otherwise
                            // isLargeTouchDevice reports tablet, and anything else reports phone.
                            event.put("device", MultiModeHelper.isTvOrTablet(this.context) ? "tv" : MultiModeHelper.isLargeTouchDevice(this.context) ? "tablet" : "phone");
                            event.put("language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
                            event.put("license_code", licenseCode);
                            event.put("support_code", defaultSharedPreferences.getString("crashlyticsUserId", "--"));
                            String ip;
                            try {
                                OkHttpClient httpClientHolder = HttpSupport.httpClient;
                                Request.Builder requestBuilder = new Request.Builder();
                                requestBuilder.url("https://api.ipify.org");
                                // execute() is synchronous, so this branch blocks its calling
                                // thread until the address lookup answers or fails.
                                Response response = httpClientHolder.newCall(requestBuilder.build()).execute();
                                String body;
                                try {
                                    // A non-success status gives 0.0.0.0. A throw while reading
                                    // the body closes the response through closeFinally before
                                    // rethrowing, and the outer catch turns any Exception, that
                                    // one included, into 0.0.0.0.
                                    body = response.isSuccessful() ? StringUtils.trim(response.body().string()).toString() : "0.0.0.0";
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(response, th);
                                    throw th;
                                }
                                response.close();
                                ip = body;
                            } catch (Exception e) {
                                ip = "0.0.0.0";
                            }
                            event.put("ip", ip);
                            IapManager checkIapManager = IapManager2.helper;
                            // The registered user is checked again after the network call, so a
                            // registration that changed during the lookup stops the send and
                            // yields false.
                            if (!AppUtils.equalsNullable(StringUtils.trim(IapManager.getRegisteredUser(this.context)).toString(), licenseCode)) {
                                return Boolean.FALSE;
                            }
                            // The event goes out under the license-events name, and the Boolean
                            // that sendEvent returns through EventResultMapper(6) becomes the
                            // branch's result.
                            return ((Boolean) WidgetRefresher.sendEvent("license-events", event, new EventResultMapper((byte) 6))).booleanValue();
                        } catch (JSONException e) {
                            // JSONObject.put declares JSONException; here it leaves unchecked
                            // through sneakyThrow instead of being wrapped.
                            throw sneakyThrow(e);
                        }
                    }
                    return Boolean.FALSE;
                }
                return Boolean.FALSE;
        }
    }

    // Passes a checked exception on without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
