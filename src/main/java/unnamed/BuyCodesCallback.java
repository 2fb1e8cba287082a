package unnamed;

import android.content.Intent;

import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.R;
import com.bravazo.sharedlibrary.TVIAPActivity;

/**
 * The purchase server's answer to a TV checkout (DeferredTask kind 1), run on the UI thread: the
 * answer is the buy code the TV purchase screen shows. As with a checkout opened in the browser,
 * the paywall checks the website purchase when it is back in front; no code closes the paywall.
 */
public final class BuyCodesCallback implements Runnable {
    public final AlertDialog2 dialog;
    public final String response;
    public final IAPActivity activity;
    public final String source;

    public BuyCodesCallback(AlertDialog2 dialog, String response, IAPActivity activity, String source) {
        this.dialog = dialog;
        this.response = response;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        if (activity.isFinishing()) {
            return;
        }
        String code = response == null ? "" : response.trim();
        if (code.isEmpty()) {
            activity.showMessage(activity.getString(R.string.tviap_no_code));
            activity.finish();
            return;
        }
        activity.browserLaunched = true;
        Intent intent = new Intent(activity, TVIAPActivity.class);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }
}
