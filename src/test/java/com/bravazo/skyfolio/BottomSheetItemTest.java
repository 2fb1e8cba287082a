/*
 * Builds a BottomSheetItem from an attribute set, as XML inflation would, and checks three things:
 * the label, the icon drawable in the first child of its row, and that setToggleListener shows the
 * toggle and reports each change to the listener.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetItemTest {

    @Test
    public void readsIconAndLabelFromXmlAndReportsToggle() {
        // The context is wrapped in AppTheme so the item's theme attributes can resolve.
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        BottomSheetItem item = new BottomSheetItem(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bottomSheetText, "Sort by name")
                .addAttribute(R.attr.bottomSheetIcon, "@drawable/sort_ascending")
                .build());

        assertEquals("Sort by name", item.getText().toString());
        // The item's first child is a row: the icon is at index 0 and the toggle at index 2.
        LinearLayout row = (LinearLayout) item.getChildAt(0);
        assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
        final List<Boolean> changes = new ArrayList<>();
        item.setToggleListener((button, checked) -> changes.add(checked), true);
        CompoundButton toggle = (CompoundButton) row.getChildAt(2);
        assertEquals(android.view.View.VISIBLE, toggle.getVisibility());
        // The single click reports false, so the toggle was checked before it.
        toggle.performClick();
        assertEquals(1, changes.size());
        assertEquals(false, changes.get(0));
    }
}
