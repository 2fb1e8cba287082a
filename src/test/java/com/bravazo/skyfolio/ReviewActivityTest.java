/*
 * Tests ReviewActivity's review button: the screen shows it and hides the email button, and a
 * click records lastReviewTime and finishes the screen, whether or not a store app can open the
 * listing.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    @Test
    public void reviewButtonOpensTheStoreListingAndAnswersThePrompt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class);
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        // By default the review button is shown and the email button is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.review).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.email).getVisibility());

        activity.findViewById(R.id.review).performClick();

        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        // The started intent points at the store listing for this app's package.
        assertEquals("market://details?id=com.bravazo.skyfolio", store.getDataString());
        // A lastReviewTime above zero marks the prompt as answered.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("lastReviewTime", 0) > 0);
        assertTrue(activity.isFinishing());
    }

    /** A device with no store app (a TV box): the review button neither crashes nor leaves the prompt unanswered. */
    @Test
    public void reviewButtonWithoutAStoreAppStillAnswersThePrompt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class);
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        // Makes Robolectric throw for intents that no activity resolves, as on a device without a
        // store app; it is set after setup, so only the click's launch is affected.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        activity.findViewById(R.id.review).performClick();

        // The time is still recorded and the screen still closes even though the store launch
        // fails.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("lastReviewTime", 0) > 0);
        assertTrue(activity.isFinishing());
    }
}
