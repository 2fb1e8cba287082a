package com.bravazo.sharedlibrary;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Timer;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.BaseActivity;
import unnamed.DelayedCheckTask;
import unnamed.DispatchWrapper;
import unnamed.FeatureFlags;
import unnamed.MultiModeHelper;

/**
 * The TV purchase screen: a TV has no browser for the website checkout, so the paywall got a buy
 * code for it ("code" extra, with the page to enter it on as "url") and shows it here. The code is
 * checked with the purchase server every "tv_login_repeat" seconds (DelayedCheckTask kind 1) until
 * it was used, or until it expires after "buy_expire" seconds. A used code closes the screen with
 * RESULT_OK; the paywall then confirms the purchase with the store before anything is unlocked.
 */
public class TVIAPActivity extends BaseActivity {
    public DelayedCheckTask pollTask;
    public long pollStartTime;
    public Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tviap);
        String code = getIntent().getStringExtra("code");
        String url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tviap_code)).setText(code);
        ((TextView) findViewById(R.id.tviap_url)).setText(url == null ? FeatureFlags.getString("tv_login_domain") : url);
        findViewById(R.id.tviap_cancel).setOnClickListener(v -> onBackPressed());
        // Keeps the screen on while the purchase is made on another device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pollStartTime = System.currentTimeMillis();
        pollTask = new DelayedCheckTask(this, code, (byte) 1);
        timer = new Timer();
        // The settings are in seconds; an unset repeat (0) checks once a second, as Timer needs a
        // period above 0.
        timer.scheduleAtFixedRate(pollTask, FeatureFlags.getLong("tv_login_delay") * 1000L, Math.max(1L, FeatureFlags.getLong("tv_login_repeat")) * 1000L);
    }

    /** Asks before leaving: the code stops being checked once the screen closes. */
    @Override
    public void onBackPressed() {
        AlertBuilder builder = new AlertBuilder(this);
        builder.title(R.string.tviap_cancel_title);
        builder.content(R.string.tviap_cancel_message);
        builder.positiveText(R.string.yes);
        builder.onPositive = new DispatchWrapper(this, (byte) 21);
        builder.negativeText(R.string.no);
        builder.cancelable = true;
        AlertDialog2 dialog = new AlertDialog2(builder);
        MultiModeHelper.sizeDialog(dialog);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        pollTask.cancel();
        timer.cancel();
        super.onDestroy();
    }
}
