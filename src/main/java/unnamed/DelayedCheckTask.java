/*
 * Runs one timed check for an activity, chosen by kind: kind 0 posts a follow-up to a
 * SelectAlbumActivity's UI thread, kind 1 polls a purchase-code endpoint for a TVIAPActivity, kind
 * 2 polls a login-code endpoint for a TVLoginActivity, and any other kind posts to a
 * ThumbnailActivity. The polling kinds read the activity's pollStartTime and cancel its pollTask
 * either on success or once the configured expiry has passed, and their UI changes go through
 * runOnUiThread.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravazo.sharedlibrary.TVIAPActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.TVLoginActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.HashMap;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

public final class DelayedCheckTask extends TimerTask
{
    public final byte kind;
	public final BaseActivity host;
	public final Object code;

    /**
     * Always produces kind 3, which run sends to the default ThumbnailActivity branch.
     */
    public DelayedCheckTask(ThumbnailActivity thumbnailactivity, String s, String code)
    {
    	super();
    	kind = 3;
        host = thumbnailactivity;
        this.code = code;
    }

    @Override
    public final void run()
    {
    	// host is cast to the activity class that matches kind, so a mismatched pair throws
    	// ClassCastException.
    	switch (kind) {
			case 0:
				SelectAlbumActivity selectAlbumActivity = (SelectAlbumActivity) host;
				selectAlbumActivity.runOnUiThread(new RecoveryRunnable(this, (byte) 5));
				break;
			case 1:
				final TVIAPActivity activity = (TVIAPActivity) host;
				Object oservice = activity.getApplicationContext().getSystemService("connectivity");
				// getClass throws NullPointerException if the connectivity service is unavailable,
				// before the cast below.
				oservice.getClass();
				NetworkInfo netInfo = ((ConnectivityManager) oservice).getActiveNetworkInfo();
				// Without a connection no request is sent and the expiry is not checked on this
				// run.
				if (netInfo == null || !netInfo.isConnected()) {
					activity.runOnUiThread(new PurchaseCheckUiTask(this, (byte) 0));
				} else {
					String strCode = (String) code;
					boolean purchased = false;
					try {
						String s = FeatureFlags.getString("tv_login_domain").concat("/buy-codes");
						HashMap params = new HashMap<>();
						String nvps = "&check=true&code=" + strCode;
						// Reading the field makes sure HttpSupport is initialized.
						OkHttpClient client = HttpSupport.httpClient;
						String response = CommonUtils.postForm(s, nvps, params);
						// Any non-empty response body counts as a completed purchase.
						if (!response.isEmpty()) {
							activity.runOnUiThread(new RecoveryRunnable(activity, (byte) 16));
							purchased = true;
						}
					} catch (Throwable t) {
						Logger6.i("", t);
					}
					if (purchased) {
						activity.pollTask.cancel();
					} else {
						long elapsed = System.currentTimeMillis() - activity.pollStartTime;
						// buy_expire is in seconds: with 300 the limit is 300000 ms, so a poll 301
						// s after pollStartTime reports expiry and cancels pollTask.
						long limit = FeatureFlags.getLong("buy_expire") * 1000L;
						if (elapsed > limit) {
							activity.runOnUiThread(new PurchaseCheckUiTask(this, (byte) 1));
							activity.pollTask.cancel();
						}
					}
				}
				break;
			case 2:
				final TVLoginActivity tvloginactivity = (TVLoginActivity) host;
				boolean networkConnected = SDKHelper.isNetworkConnected(tvloginactivity);
				if (!networkConnected) {
					tvloginactivity.runOnUiThread(new LoginCheckUiTask(this, (byte) 0));
				} else {
					String strCode = (String) code;
					boolean loggedIn = false;
					try {
						String checkUrl = TVLoginActivity.checkUrl;
						HashMap params = new HashMap<>();
						String nvps = "code=" + strCode;
						// Reading the field makes sure HttpSupport is initialized.
						OkHttpClient client = HttpSupport.httpClient;
						String response = CommonUtils.postForm(checkUrl, nvps, params);
						if (!response.isEmpty()) {
							tvloginactivity.runOnUiThread(new MultiTaskRunnable((byte) 16, tvloginactivity, response, false));
							loggedIn = true;
						}
					} catch (Throwable t) {
						Object loc = ImageRepository.locationLock;
						Logger6.i("", t);
					}
					if (loggedIn) {
						tvloginactivity.pollTask.cancel();
					} else {
						long elapsedStart = System.currentTimeMillis() - tvloginactivity.pollStartTime;
						// Same expiry rule as the purchase branch, using tv_login_expire seconds.
						long flagSec = FeatureFlags.getLong("tv_login_expire");
						if (elapsedStart > (long) (flagSec * 1000L)) {
							tvloginactivity.runOnUiThread(new LoginCheckUiTask(this, (byte) 1));
							tvloginactivity.pollTask.cancel();
						}
					}
				}
				break;
			default:
				((ThumbnailActivity)host).runOnUiThread(new RecoveryRunnable(this, (byte) 17));
				break;
		}
    }

	/**
	 * General constructor; for kinds 1 and 2 the object must be the String code sent in the
	 * request.
	 */
	public DelayedCheckTask(BaseActivity baseActivity, Object object, byte b) {
		super();
		kind = b;
		host = baseActivity;
		code = object;
	}
}
