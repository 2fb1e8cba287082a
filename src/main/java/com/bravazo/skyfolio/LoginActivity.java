package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravazo.skyfolio.storage.Account;

import unnamed.AccountLoginTask;
import unnamed.AlertDialog2;
import unnamed.ApiRequests;
import unnamed.BaseActivity;
import unnamed.DialogHost;
import unnamed.LoginProgressListener;
import unnamed.LoginWebViewClient;
import unnamed.ProgressDialogs;

/**
 * Sign-in to the photo service in a web page: the service's sign-in page is shown, and once it
 * redirects with "code=..." (LoginWebViewClient) the code is handed to AccountLoginTask, which
 * trades it for the session and opens the album list. "add" in the intent adds the account to
 * the stored ones; "account" (a stored account) signs that one in again.
 */
public class LoginActivity extends BaseActivity implements DialogHost {
	public WebView webView;
	public AlertDialog2 progressDialog;
	/** Set once a code or a refusal came back; later page events are ignored. */
	public boolean loginFinished;
	/** What the user is told when the sign-in page reports access_denied. */
	public String denialMessage;
	public boolean addAccount;

	/**
	 * The service's authorize page: it asks for the code flow with the app's client id and
	 * returns to the redirect address Account.refreshSession names for the same kind of device.
	 */
	public static String getLoginUrl(Context context, boolean isTv) {
		String redirectUri = isTv ? "https://www.redirect.example/oauth-callback" : "https://redirect.example";
		return ApiRequests.serviceUrl("https://login.microsoftonline.com/common/oauth2/v2.0/authorize")
				+ "?client_id=" + Uri.encode(Constants.CLIENT_ID)
				+ "&scope=" + Uri.encode("offline_access files.readwrite")
				+ "&response_type=code&redirect_uri=" + Uri.encode(redirectUri);
	}

	/** Opens the sign-in screen (again), adding an account or replacing the current one. */
	public static void startLogin(Activity activity, boolean addAccount) {
		Intent intent = new Intent(activity, LoginActivity.class);
		if (addAccount)
			intent.putExtra("add", true);
		activity.startActivity(intent);
	}

	/** Sign-in was refused on another screen (e.g. the TV code page): start it over here. */
	public static void restartLogin(Activity activity, boolean addAccount) {
		startLogin(activity, addAccount);
		activity.finish();
	}

	/** The user refused the app access on the sign-in page: say so and offer the page again. */
	public static void onAccessDenied(final LoginActivity activity, String message) {
		activity.dismissDialog();
		Constants.showAlert(activity, R.string.login_start, message, (dialog, which) -> restartLogin(activity, activity.addAccount));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addAccount = getIntent().getBooleanExtra("add", false);
		this.denialMessage = getString(R.string.error_access_denied);
		this.webView = new WebView(this);
		setContentView(this.webView);
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// A new account must not be signed in silently with the last one's cookies.
		if (this.addAccount)
			CookieManager.getInstance().removeAllCookies(null);
		this.webView.setWebViewClient(new LoginWebViewClient(this));
		this.webView.setWebChromeClient(new LoginProgressListener(this));
		this.webView.loadUrl(getLoginUrl(this, false));
	}

	/** Closes a progress dialog left from an earlier page before a new one is shown. */
	public final void prepareProgressDialog() {
		dismissDialog();
	}

	/** The sign-in page returned a code: it is traded for the session in the background. */
	public final void handleAuthCode(String code) {
		this.loginFinished = true;
		dismissDialog();
		this.progressDialog = ProgressDialogs.show(this, getString(R.string.authorizing_account));
		boolean reauthenticate = getIntent().hasExtra("account");
		new AccountLoginTask(this, new Account(code), this.addAccount, reauthenticate, false).execute();
	}

	@Override
	public void setProgressDialog(AlertDialog2 dialog) {
		this.progressDialog = dialog;
	}

	@Override
	public void dismissDialog() {
		if (this.progressDialog != null) {
			try {
				this.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.progressDialog = null;
		}
	}

	@Override
	public void onDestroy() {
		dismissDialog();
		super.onDestroy();
	}
}
