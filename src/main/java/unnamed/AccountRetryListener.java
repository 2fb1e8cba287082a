package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bravazo.skyfolio.LoginActivity;
import com.bravazo.skyfolio.TVLoginActivity;

/**
 * The OK of a failed sign-in's alert (kind 0): the sign-in starts over on the screen it failed on,
 * the device-code screen or the web one, for the same account (added or replaced).
 */
public final class AccountRetryListener implements DialogInterface.OnClickListener {
    public final AccountLoginTask task;
    public final byte kind;

    public AccountRetryListener(AccountLoginTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.task.context;
        if (activity instanceof TVLoginActivity) {
            Intent intent = new Intent(activity, TVLoginActivity.class);
            if (this.task.addAccount)
                intent.putExtra("add", true);
            activity.startActivity(intent);
            activity.finish();
        } else {
            LoginActivity.restartLogin(activity, this.task.addAccount);
        }
    }
}
