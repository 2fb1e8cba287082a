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
    public final void onPageFinished(WebView webView, String str) {
        LoginActivity authActivity = this.activity;
        // Once login has finished, later page events are ignored.
        if (authActivity.loginFinished) {
            return;
        }
        if (Constants.hideCreateAccount && str.startsWith("https://login.live.com/login.srf")) {
            Object obj = com.bravazo.skyfolio.operations.ImageRepository.INSTANCE;
            Logger6.log("Hiding create account button");
            // Only the sign-in page gets the create-account button hidden, and only when the flag
            // is set.
            webView.loadUrl("javascript:document.getElementById('i0280').style.visibility='hidden'");
        }
        // The try/catch keeps a page without a footer from raising a script error.
        webView.evaluateJavascript("try { document.getElementById('footer').style.visibility='hidden'; } catch(e3) { }", null);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        LoginActivity authActivity = this.activity;
        if (authActivity.loginFinished) {
            return;
        }
        if (str != null) {
            Uri parse = Uri.parse(str);
            // getQueryParameter only works on hierarchical URIs, so opaque ones are skipped before
            // the error check.
            if (parse != null && parse.isHierarchical() && "access_denied".equals(parse.getQueryParameter("error"))) {
                // Set before stopping the load so any callbacks that follow return early.
                authActivity.loginFinished = true;
                webView.setWebChromeClient(new WebChromeClient());
                webView.stopLoading();
                LoginActivity.onAccessDenied(authActivity, authActivity.denialMessage);
                return;
            }
        }
        // The authorization code is left out of the logged URL.
        String loggedUrl = (str != null && str.indexOf("code=") != -1) ? str.substring(0, str.indexOf("code=")) : str;
        Object obj = com.bravazo.skyfolio.operations.ImageRepository.INSTANCE;
        Logger6.log(StringBuilders.concat("Sam - login url: ", loggedUrl));
        if (str != null && str.indexOf("code=") != -1) {
            // Everything after the first "code=" is taken, five being its length; e.g.
            // "cb?code=AB" gives "AB".
            String substring = str.substring(str.indexOf("code=") + 5);
            authActivity.webView.setWebChromeClient(new WebChromeClient());
            authActivity.handleAuthCode(substring);
            authActivity.webView.setVisibility(8);
            return;
        }
        // Reached only when no code was found; a page carrying a code is not forwarded to the base
        // class.
        super.onPageStarted(webView, str, bitmap);
    }
}
