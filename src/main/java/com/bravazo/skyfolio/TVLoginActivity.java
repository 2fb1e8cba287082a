/*
 * Runs a device sign-in screen whose addresses, layout and instruction text are chosen from
 * feature flags. onCreate rewrites the two static addresses from the "tv_login_domain" flag, picks
 * the new or legacy layout, shows a progress dialog and starts an UploadAndCleanupTask with this
 * activity as its payload. The loading dialog is shared with the task through the DialogHost
 * methods setProgressDialog and dismissDialog, and pollTask is cancelled by stopPolling and
 * onDestroy. Back shows a confirmation dialog, and a result from any child activity is passed on
 * as this activity's result before it finishes.
 */
package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AnalyticsLogger;
import unnamed.AnalyticsState;
import unnamed.BaseCompatActivity;
import unnamed.Checks;
import unnamed.DelayedCheckTask;
import unnamed.DialogHost;
import unnamed.FeatureFlags;
import unnamed.MultiModeHelper;
import unnamed.MultiplexListener;
import unnamed.ProgressDialogs;
import unnamed.UploadAndCleanupTask;

public class TVLoginActivity extends BaseCompatActivity implements DialogHost {
	/**
	 * Static, so shared by all instances; onCreate replaces both with the flag's domain plus
	 * "/device" and "/check" before super.onCreate.
	 */
	static public String deviceUrl = "https://www.photoapps.example/device";
	static public String checkUrl = "https://www.photoapps.example/check";

	/**
	 * The one dialog this activity tracks; dismissDialog closes it and resets it to null.
	 */
	public AlertDialog2 loadingDialog = null;
	public DelayedCheckTask pollTask = null;
	public long pollStartTime = 0;
	/**
	 * Chooses between the new and legacy layouts, whose views differ, so later findViewById calls
	 * branch on it.
	 */
	public boolean useNewScreen = false;
	/**
	 * Set only when the launching intent carries the "add" extra as true.
	 */
	public boolean addAccount = false;

	@Override
	public final void setProgressDialog(final AlertDialog2 dialog) {
		this.loadingDialog = dialog;
	}

	@Override
	public final void dismissDialog() {
		// A failing dismiss is printed and ignored; the reference is cleared either way, so
		// repeated calls do nothing.
		if (this.loadingDialog != null) {
			try {
				this.loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.loadingDialog = null;
		}
	}

	/** The code was accepted: the check no longer runs. */
	public final void stopPolling() {
		// Nulls the task after cancelling, so a second call does nothing.
		if (this.pollTask != null) {
			this.pollTask.cancel();
			this.pollTask = null;
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the child activity's result code and data as this activity's own result, then
		// closes this screen.
		this.dismissDialog();
		this.setResult(resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	@Override
	public final void onBackPressed() {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The analytics event is sent only while "introDialog" is true, which is its default.
		if (sharedPreferences.getBoolean("introDialog", true)) {
			AnalyticsLogger.logEvent("login_tv_back", null);
		}

		// Back does not close the screen directly; the positive button is handled by
		// AnalyticsState code 16 with the preferences, and the negative button only dismisses.
		final AlertBuilder builder = new AlertBuilder(TVLoginActivity.this);
		builder.title(R.string.cancel);
		builder.content(R.string.login_start);
		builder.positiveText(R.string.yes);
		builder.onPositive = new AnalyticsState((byte) 16, TVLoginActivity.this, sharedPreferences, false);
		builder.negativeText(R.string.no);
		builder.cancelable = true;
		final AlertDialog2 alertDialog = new AlertDialog2(builder);
		MultiModeHelper.sizeDialog(alertDialog);
		alertDialog.show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		deviceUrl = FeatureFlags.getString("tv_login_domain").concat("/device");
		checkUrl = FeatureFlags.getString("tv_login_domain").concat("/check");

		super.onCreate(savedInstanceState);
		useNewScreen = FeatureFlags.getBoolean("tv_login_new_screen");
		setContentView(useNewScreen ? R.layout.tvlogin : R.layout.tvlogin_legacy);
		if (useNewScreen)
			((TextView) findViewById(R.id.syncinfo)).setText(R.string.cancel);
		// On API 35 and later the window is drawn edge to edge, and insets are handled by the
		// listener instead.
		if (Build.VERSION.SDK_INT >= 35) {
			Checks.setFitsSystemWindows(getWindow(), false);
			View main = findViewById(android.R.id.content);
			ViewCompat.setOnApplyWindowInsetsListener(main, new MultiplexListener((byte) 0));
		}

		// TVs and tablets keep the screen on; other devices on the legacy layout get the shorter
		// instruction text.
		if (MultiModeHelper.isTvOrTablet(this)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else if (!useNewScreen) {
			((TextView) findViewById(R.id.login_instructions1)).setText(R.string.login_instructions1_small);
		}

		if (FeatureFlags.getBoolean("tv_login_short_url")) {
			if (useNewScreen) {
				((TextView) findViewById(R.id.tvlogin_url)).setText("https://tvlogin.example");
			} else {
				final TextView tv = (TextView) findViewById(R.id.login_instructions1);
				final String orig = ("www." + this.getString(R.string.login_instructions_url));
				final String value1 = tv.getText().toString();
				final String value2 = value1.replace(orig, "https://tvlogin.example");
				tv.setText(value2);
			}
		}
		if (getIntent().getBooleanExtra("add", false)) {
			this.addAccount = true;
		}

		// The dialog is stored in loadingDialog so dismissDialog, onPause and onDestroy can close
		// it.
		this.loadingDialog = ProgressDialogs.show(this, getResources().getString(R.string.resetting));
		UploadAndCleanupTask sampleTask = new UploadAndCleanupTask();
		sampleTask.target = null;
		sampleTask.payload = this;
		sampleTask.execute();
	}

	@Override
	public final void onPause() {
		// Closes the dialog whenever the activity pauses.
		this.dismissDialog();
		super.onPause();
	}

	@Override
	public final void onDestroy() {
		// Cancels the task without clearing the field, unlike stopPolling.
		if (this.pollTask != null) {
			this.pollTask.cancel();
		}
		this.dismissDialog();
		super.onDestroy();
	}
}
