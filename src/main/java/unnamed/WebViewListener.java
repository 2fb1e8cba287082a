package unnamed;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Told of a message a web page posted to the app: the view, the message, the page's origin,
 * whether it came from the main frame, and the proxy to reply through.
 */
public interface WebViewListener {
    void dispatch(WebView webView, Object message, Uri sourceOrigin, boolean isMainFrame, Object replyProxy);
}
