package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bravazo.skyfolio.LoginActivity;

/**
 * WebChromeClient that mirrors the web view's load progress into the LoginActivity's
 * progressDialog field, creating, updating and clearing the dialog.
 */
public final class LoginProgressListener extends WebChromeClient {
    public final LoginActivity activity;

    public LoginProgressListener(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        LoginActivity loginActivity = this.activity;
        AlertDialog2 alertDialog2 = loginActivity.progressDialog;
        // An open dialog shows "Loading N%" and is dismissed and set to null at 100.
        if (alertDialog2 != null) {
            alertDialog2.setMessage("Loading " + i + "%");
            if (i == 100) {
                loginActivity.progressDialog.dismiss();
                loginActivity.progressDialog = null;
            }
        } else if (i < 80) {
            loginActivity.prepareProgressDialog();
            loginActivity.progressDialog = ProgressDialogs.show(loginActivity, "Loading " + i + "%");
        }
    }
}
