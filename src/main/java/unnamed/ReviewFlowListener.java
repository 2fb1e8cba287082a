/*
 * Ends one Play review request: the request's result comes here, and a nested listener handles the
 * completion of the launched flow. Every path clears the shared ReviewState.inProgress flag that
 * ReviewRequest.readyCheck tests, so a later prompt can start only after this one is over.
 */
package unnamed;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Completion of ReviewUtils.showGooglePlayReview's Play review request: on success the review
 * flow is launched and lastReviewTime recorded; a failure is logged. Either way the request is
 * over (ReviewState.inProgress cleared).
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final Activity activity;
    public final ReviewRequest request;
    public final boolean playServices;
    public final ReviewManager manager;

    public ReviewFlowListener(Activity activity, ReviewRequest request, boolean playServices, ReviewManager manager) {
        this.activity = activity;
        this.request = request;
        this.playServices = playServices;
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // A finishing or destroyed screen is treated like a failed request, so the flow is never
        // launched on it; in that case the logged exception can be null, because the task itself
        // succeeded.
        if (!task.isSuccessful() || activity.isFinishing() || activity.isDestroyed()) {
            Logger6.error("Google Play Review failed", task.getException());
            ReviewState.inProgress = false;
            return;
        }
        // lastReviewTime is written only when the launch succeeds. inProgress stays set until the
        // launch completes, whatever its outcome, so no second request starts while the flow is
        // open.
        manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(launched -> {
            if (launched.isSuccessful()) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putLong("lastReviewTime", System.currentTimeMillis())
                        .apply();
            }
            ReviewState.inProgress = false;
        });
    }
}
