package unnamed;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bravazo.sharedlibrary.databinding.LinkDialogBinding;
import com.bravazo.sharedlibrary.databinding.QrDialogBinding;
import com.bravazo.skyfolio.R;

import kotlin.jvm.internal.Ref;

public abstract class WebLinkHelper {
    public static boolean isAltBuild;
    public static boolean isAppstoreBuild;
    public static Context appContext;
    public static boolean isFireTvDevice;
    public static boolean isSmartBoard;
    public static boolean isTabletDevice;
    public static boolean isAmazonBuild;
    /** The build whose Google Photos app is published as picfolio (AppListAdapter's second app). */
    public static boolean isPicfolioBuild;
    public static boolean isAmazonDevice;
    public static final boolean isAmazonModelMatch;
    public static boolean isSecondAmazonModelMatch;
    public static boolean isAmazonAlias;
    public static final boolean isWindowsSubsystem;
    public static final String defaultLabel;
    public static String currentLabel;
    public static String secondaryLabel;
    public static String tertiaryLabel;
    public static String extraLabel;
    /** The app the paywall's IapButtonClickListener kind 2 opens (a hidden name, like the labels: unset). */
    public static String targetPackage = "";
    public static String targetClass = "";
    /** Set once by StartupInit: the app context is stored and the install source read. */
    public static boolean initialized;
    /** Installed from outside an app store: the album list warns once (sideload_warning). */
    public static boolean isSideloaded;
    /** Debug logging switched on from the album list's debug setting. */
    public static boolean debugLogging;
    public static boolean verboseLogging;
    /** A rooted device: a purchase failing for no known reason says root may be the cause (PurchaseResultHandler). */
    public static boolean isRooted;
    public static final String platformName;
    private static final String defaultKey;

    static {
        // Both manufacturer flags get the same exact, case-sensitive comparison; only the device
        // flag feeds the model checks below.
        String manufacturer = Build.MANUFACTURER;
        isAmazonBuild = "Amazon".equals(manufacturer);
        isAmazonDevice = "Amazon".equals(manufacturer);
        "Amazon".equals(manufacturer);
        if (isAmazonDevice) {
            "".equals(Build.MODEL);
        }
        // Each model flag needs the manufacturer match and a non-null Build.MODEL before the
        // prefix test, so a null model leaves it false.
        isAmazonModelMatch = isAmazonDevice && Build.MODEL != null && IntParser.startsWith(Build.MODEL, "", false);
        isSecondAmazonModelMatch = isAmazonDevice && Build.MODEL != null && IntParser.startsWith(Build.MODEL, "", false);
        if (isAmazonDevice) {
            "".equals(Build.MODEL);
        }
        isAmazonAlias = isAmazonBuild;
        String model = Build.MODEL;
        // True only for two exact model strings, one with and one without the trademark suffix; as
        // a final field it cannot change after class load.
        isWindowsSubsystem = "Subsystem for Android(TM)".equals(model) || "Subsystem for Android".equals(model);
        IntParser.startsWith(model, "sdk_", false);
        defaultLabel = "";
        currentLabel = "";
        secondaryLabel = "";
        tertiaryLabel = "";
        extraLabel = "";
        platformName = "android";
        defaultKey = "";
    }

    /* Opens the url in a browser, or shows it in a dialog as a clickable link or as a QR code. */
    public static final void showLinkOrOpen(Context ctx, String msg, String url, boolean forPremiumMsg) {
        try {
            // The registered user defaults to empty, and an empty value leaves the url unchanged.
            String loadRegisteredUser = PreferenceManager.getDefaultSharedPreferences(ctx).getString("iap_registered_user", "");
            // The holder lets LinkSpan receive the url after the rewrites below, not the value
            // passed in.
            Ref.ObjectRef<String> urlHolder = new Ref.ObjectRef<>();
            urlHolder.element = url;
            Logger6.debug("Sam - user: " + loadRegisteredUser + " passedUrl: " + url);
            // The user is appended only when the passed url exactly equals the url_donate string
            // resource; for example, user u1 yields that url followed by ?client_reference_id=u1.
            if (!loadRegisteredUser.equals("") && url.equals(ctx.getResources().getString(R.string.url_donate))) {
                urlHolder.element = urlHolder.element + "?client_reference_id=" + loadRegisteredUser + "";
                Logger6.debug("Sam - changing url to " + String.valueOf(urlHolder.element));
            }
            if (!IntParser.startsWith((String) urlHolder.element, "https://", false)) {
                urlHolder.element = "https://" + urlHolder.element;
            }
            // This check comes before the premium flag, so TV or tablet devices and the no_browser
            // setting always get the QR dialog.
            if (MultiModeHelper.isTvOrTablet(ctx) || PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("no_browser", false)) {
                QrDialogBinding layout = QrDialogBinding.inflate(LayoutInflater.from(ctx));
                ((TextView) layout.messageView).setText(msg);
                // The QR view is sized to 200 dp and given the final url before generate is
                // called.
                QrCodeView qrCodeView = new QrCodeView(ctx);
                layout.getRoot().addView(qrCodeView, -2);
                qrCodeView.setSizeDp(200);
                qrCodeView.setErrorCorrectionLevel();
                qrCodeView.setForegroundBlack();
                qrCodeView.clearBackground();
                qrCodeView.setText((String) urlHolder.element);
                QrVisibilityCallback targetWrapper = new QrVisibilityCallback(qrCodeView);
                qrCodeView.setListener(targetWrapper);
                qrCodeView.generate();
                AlertBuilder alertBuilder = new AlertBuilder(ctx);
                alertBuilder.setView(layout.getRoot(), false);
                alertBuilder.setPositiveRes(R.string.close_dialog_label);
                alertBuilder.applyDefaults();
                alertBuilder.setCancelable(true);
                alertBuilder.setPositiveListener(new UploadFilter(ctx, (byte) 0));
                AlertDialog2 dialog = alertBuilder.create();
                MultiModeHelper.sizeDialog(dialog);
                dialog.show();
            } else if (forPremiumMsg) {
                // For premium messages, msg stays as the dialog text and the url inside it becomes
                // a tappable span.
                LinkDialogBinding inflate = LinkDialogBinding.inflate(LayoutInflater.from(ctx));
                TextView textView = (TextView) inflate.secondary;
                SpannableString spannableString = new SpannableString(msg);
                LinkSpan linkSpan = new LinkSpan(ctx, urlHolder, (byte) 2);
                // The search uses the url as passed, not the rewritten one, and the span uses
                // SPAN_EXCLUSIVE_EXCLUSIVE (33); a match at index 0, or no match, leaves the
                // message without a link.
                int index = kotlin.text.StringsKt.indexOf(msg, url, 0, false);
                if (index > 0) {
                    spannableString.setSpan(linkSpan, index, url.length() + index, 33);
                }
                textView.setText(spannableString);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                AlertBuilder linkBuilder = new AlertBuilder(ctx);
                linkBuilder.setView(inflate.getLayout(), false);
                linkBuilder.setPositiveRes(R.string.close_dialog_label);
                linkBuilder.applyDefaults();
                linkBuilder.setPositiveListener(new UploadFilter(ctx, (byte) 1));
                linkBuilder.setCancelable(true);
                AlertDialog2 linkDialog = linkBuilder.create();
                MultiModeHelper.sizeDialog(linkDialog);
                linkDialog.show();
            } else {
                // Otherwise the final url opens in the browser with no dialog.
                MultiModeHelper.openUrlInBrowser(ctx, (String) urlHolder.element);
            }
        } catch (Throwable throwable) {
            // The fallback alert receives msg but not the url.
            Logger6.error(null, throwable);
            MultiModeHelper.showAlertDialog(ctx, "", msg, null);
        }
    }
}
