package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import com.revenuecat.purchases.ui.revenuecatui.components.webview.WebViewGestureOwnershipProbeKt;
import kotlin.jvm.functions.Function0;

/**
 * Library copy R8 had merged into TextInputDialogHandler, which no app code uses: RevenueCat's
 * paywall web-view URL override hook. Moved here from TextInputDialogHandler; this copy stays out
 * of the build.
 */
final class TextInputDialogHandlerLibraryCopy {
	public final Function0 callback;

	TextInputDialogHandlerLibraryCopy(Function0 callback) {
		this.callback = callback;
	}

	@Override
	public void shouldOverrideUrl(WebView webView, WebNavigation navigation, Uri url, boolean z, NavigationHandler handler) {
		WebViewGestureOwnershipProbeKt.a(this.callback, webView, navigation, url, z, handler);
	}
}
