package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.TVReviewActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ReviewUtils;

/**
 * The review prompt of the album list: asked once the review score reaches review_score (this
 * host has no touch screen, so the app takes it for a TV and shows its own TV review screen).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    @After
    public void resetConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("review_enabled", false, "review_score", 0));
    }

    @Test
    public void reviewPromptShowsOnceTheScoreIsReached() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("review_enabled", true, "review_score", 10));
        Context context = ApplicationProvider.getApplicationContext();
        // A device without a touchscreen is a TV: the review prompt is the app's own TV screen.
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.touchscreen", false);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("entitlement_standard", true).commit();
        ActivityController<SelectAlbumActivity> list = Robolectric.buildActivity(SelectAlbumActivity.class,
                new Intent(context, SelectAlbumActivity.class)).setup().windowFocusChanged(true);

        // Each album shown with its photos scores 5 (ThumbnailActivity), then the list comes back.
        list.pause();
        ReviewUtils.addScoreAndNotify(list.get(), 5, true, false);
        list.resume().windowFocusChanged(true);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(list.get()).getNextStartedActivity());

        list.pause();
        ReviewUtils.addScoreAndNotify(list.get(), 5, true, false);
        list.resume().windowFocusChanged(true);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent prompt = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(TVReviewActivity.class.getName(), prompt.getComponent().getClassName());
    }
}
