/*
 * Shows the error of a failed load in a MusicFolderBrowserActivity, but only if the given request
 * id is still the current load. It then ends the loading state and puts the error's message into
 * the message view, or a generic string resource when the message is null. Both branches of the
 * switch in run do the same steps on the same fields, so the type byte does not change the
 * outcome.
 */
package unnamed;

import android.widget.TextView;

import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.skyfolio.R;

public final class ErrorMessageUpdater implements Runnable {
    /**
     * Picks the switch branch in run; 0 takes the first case and every other value takes the
     * default case, which behaves the same way.
     */
    public final byte type;
    public final MusicFolderBrowserActivity activity;
    /**
     * Passed to cancelLoadIfCurrent, so an error that arrives after a newer load has started
     * leaves the screen untouched.
     */
    public final long requestId;
    public final Throwable error;

    public ErrorMessageUpdater(MusicFolderBrowserActivity activity, long requestId, Throwable error, byte type) {
        this.type = type;
        this.activity = activity;
        this.requestId = requestId;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String messageText;
        byte type = this.type;
        Throwable error = this.error;
        long requestId = this.requestId;
        MusicFolderBrowserActivity musicFolderBrowserActivity = this.activity;
        switch (type) {
            case 0:
                int theme = MusicFolderBrowserActivity.DEFAULT_THEME;
                // Results of a request that is no longer current are ignored.
                if (musicFolderBrowserActivity.cancelLoadIfCurrent(requestId)) {
                    musicFolderBrowserActivity.setLoading(false);
                    TextView messageView = musicFolderBrowserActivity.messageView;
                    // A null view ends run through throwUninitialized with the field name, and the
                    // following throw null ends the branch if that call ever returns.
                    if (messageView == null) {
                        AppUtils.throwUninitialized("messageView");
                        throw null;
                    }
                    String message = error.getMessage();
                    // getMessage is null for exceptions built without a message, so the generic
                    // string is shown rather than an empty text.
                    if (message == null) {
                        messageText = musicFolderBrowserActivity.getString(R.string.error_generic_message);
                    } else {
                        messageText = message;
                    }
                    messageView.setText(messageText);
                }
                break;
            default:
                int fallbackTheme = MusicFolderBrowserActivity.DEFAULT_THEME;
                // Same guard as case 0: a stale request id skips setLoading(false) and the text
                // update entirely.
                if (musicFolderBrowserActivity.cancelLoadIfCurrent(requestId)) {
                    musicFolderBrowserActivity.setLoading(false);
                    TextView errorView = musicFolderBrowserActivity.messageView;
                    if (errorView == null) {
                        AppUtils.throwUninitialized("messageView");
                        throw null;
                    }
                    String errorMessage = error.getMessage();
                    if (errorMessage == null) {
                        messageText = musicFolderBrowserActivity.getString(R.string.error_generic_message);
                    } else {
                        messageText = errorMessage;
                    }
                    errorView.setText(messageText);
                }
                break;
        }
    }
}
