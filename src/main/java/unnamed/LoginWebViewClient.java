/*
 * WebViewClient for the login activity's sign-in page: it hides page elements after each load, and
 * as each new page starts it checks the URL for an access_denied error or an authorization code.
 * On denial it sets loginFinished, and both callbacks return early once that flag is set. On a
 * code it installs a plain WebChromeClient, hands the code to handleAuthCode and hides the
 * WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.LoginActivity;

public final class LoginWebViewClient extends WebViewClient {
    public final LoginActivity activity;

    public LoginWebViewClient(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        LoginActivity authActivity = this.activity;
        if (authActivity.loginFinished) {
            return;
        }
        // The create-account element is hidden only when the hideCreateAccount flag is on and the
        // sign-in page URL prefix matches.
        if (Constants.hideCreateAccount && url.startsWith("https://login.live.com/login.srf")) {
            Object obj = com.bravazo.skyfolio.operations.ImageRepository.INSTANCE;
            Logger6.log("Hiding create account button");
            webView.loadUrl("javascript:document.getElementById('i0280').style.visibility='hidden'");
        }
        // The try/catch inside the script stops pages that have no footer element from raising a
        // script error.
        webView.evaluateJavascript("try { document.getElementById('footer').style.visibility='hidden'; } catch(e3) { }", null);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        LoginActivity authActivity = this.activity;
        if (authActivity.loginFinished) {
            return;
        }
        if (url != null) {
            Uri uri = Uri.parse(url);
            // isHierarchical is checked first because Uri.getQueryParameter throws
            // UnsupportedOperationException for opaque URIs.
            if (uri != null && uri.isHierarchical() && "access_denied".equals(uri.getQueryParameter("error"))) {
                // Setting loginFinished before stopLoading makes every later callback for this
                // page return immediately.
                authActivity.loginFinished = true;
                webView.setWebChromeClient(new WebChromeClient());
                webView.stopLoading();
                LoginActivity.onAccessDenied(authActivity, authActivity.denialMessage);
                return;
            }
        }
        // The authorization code is left out of the logged URL.
        String loggedUrl = (url != null && url.indexOf("code=") != -1) ? url.substring(0, url.indexOf("code=")) : url;
        Object obj = com.bravazo.skyfolio.operations.ImageRepository.INSTANCE;
        Logger6.log(StringBuilders.concat("Sam - login url: ", loggedUrl));
        if (url != null && url.indexOf("code=") != -1) {
            // Adding 5, the length of "code=", keeps everything after the first "code=": a URL
            // ending in "?code=abc&state=x" yields "abc&state=x".
            String authCode = url.substring(url.indexOf("code=") + 5);
            authActivity.webView.setWebChromeClient(new WebChromeClient());
            authActivity.handleAuthCode(authCode);
            // Visibility 8 is View.GONE, which removes the WebView from the layout once the code
            // is taken.
            authActivity.webView.setVisibility(8);
            return;
        }
        // The superclass is notified only for pages that are neither a denial nor a code redirect.
        super.onPageStarted(webView, url, bitmap);
    }
}
