package unnamed;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.revenuecat.purchases.ui.revenuecatui.components.webview.WebViewGestureOwnershipProbeKt;
import kotlin.jvm.functions.Function0;

/**
 * A dialog click hands the trimmed text of the dialog's input field to the callback, then
 * dismisses. URL overrides go out with the same callback.
 */
public final class TextInputDialogHandler implements DialogClickListener, WebViewListener {
	public final Function0 callback;

	public TextInputDialogHandler(Function0 callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(AppDialog dialog, Response response) {
		View viewById = dialog.alertDialog.findViewById(2131362406);
		// Assumes the view with this id is an EditText.
		String string = StringUtils.trim(((EditText) viewById).getText().toString()).toString();
		this.callback.invoke(string);
		dialog.dismiss();
	}

	@Override
	public void shouldOverrideUrl(WebView webView, WebNavigation navigation, Uri url, boolean z, NavigationHandler handler) {
		WebViewGestureOwnershipProbeKt.a(this.callback, webView, navigation, url, z, handler);
	}
}
