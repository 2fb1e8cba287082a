package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AlertDialog2;

/**
 * The search screen: typing starts one search after the typing delay, and the answer of a search
 * that a newer one replaced is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchActivityTest {

    public static class Screen extends PhotoSearchActivity {
        @Override
        public boolean canHandleAction(ArrayList options, ArrayList images) {
            return false;
        }

        @Override
        public void onSelectionChanged(ArrayList options, ArrayList images) {
        }

        @Override
        public AlertDialog2 buildDialog(ArrayList albums, ArrayList images) {
            return null;
        }
    }

    @Test
    public void typingSearchesOnceAndAStaleAnswerIsDropped() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        long first = screen.searchId;
        screen.queryField.setText("b");
        screen.queryField.setText("be");
        assertEquals(View.VISIBLE, screen.queryClearButton.getVisibility());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(first + 1, screen.searchId);
        assertEquals(View.VISIBLE, screen.statusView.getVisibility());

        screen.setStatusText(null);
        screen.applyResults(first, Collections.emptyList(), false);
        assertEquals(View.GONE, screen.statusView.getVisibility());
    }
}
