package unnamed;

import android.content.Context;

import com.bravazo.sharedlibrary.AutoUploadFailure;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;

import java.util.concurrent.Callable;

/**
 * Runs the background calls of sync and upload against the photo service account, and reads a
 * failed call as the reason auto upload pauses.
 */
public final class AlbumLoader {
    /** The account's session is refreshed first when it is missing or expired. */
    public static Object call(Context context, Account account, Callable task) throws Exception {
        account.getSession(context);
        return task.call();
    }

    /**
     * 429 is a rate limit, 401 an expired access token, 507 a full account; a refused refresh
     * token ("invalid_grant") needs a new sign-in. Anything else gives null.
     */
    public static AutoUploadFailure fromThrowable(Throwable throwable) {
        String message = throwable.getMessage();
        if (message != null && message.contains("invalid_grant")) {
            return new AutoUploadFailure(AutoUploadFailure.Reason.AUTHENTICATION, 0L, throwable);
        }
        if (throwable instanceof UserException) {
            switch (((UserException) throwable).getCode()) {
                case 401:
                    return new AutoUploadFailure(AutoUploadFailure.Reason.ACCESS_TOKEN, 0L, throwable);
                case 429:
                    return new AutoUploadFailure(AutoUploadFailure.Reason.RATE_LIMIT, 0L, throwable);
                case 507:
                    return new AutoUploadFailure(AutoUploadFailure.Reason.STORAGE, 0L, throwable);
                default:
                    break;
            }
        }
        return null;
    }
}
