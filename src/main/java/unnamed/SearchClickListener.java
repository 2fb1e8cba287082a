/*
 * Click handler for a search control. It logs an "action_search" analytics event, runs the
 * supplied task, and then, on phones only, sets a slide-up enter animation.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.skyfolio.R;

public final class SearchClickListener implements View.OnClickListener {
  public final SelectAlbumTask action;
  public final AlbumTabBar host;

  public SearchClickListener(SelectAlbumTask action, AlbumTabBar host) {
    this.action = action;
    this.host = host;
  }

  @Override
  public final void onClick(View v) {
    FirebaseAnalytics analytics = AnalyticsHolder.analytics;
    AnalyticsLogger.logEvent("action_search", null);
    this.action.run();
    if (WebLinkHelper.isAmazonBuild) {

    }

    Activity activity = this.host.activity;
    // overridePendingTransition must directly follow an activity start or finish, so it comes
    // after the task runs.
    if (MultiModeHelper.isPhone(activity)) {
      activity.overridePendingTransition(R.anim.slide_up, R.anim.nothing);
    }

  }
}
