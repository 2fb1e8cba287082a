/*
 * Checks ViewLayoutListener, given a list of waiting list views, a host and a saved Bundle. On a
 * layout pass while the list's adapter is empty, the list is expected to stay waiting. Once the
 * list has rows, it is expected to leave the waiting list and regain the focus recorded under
 * "focus:" plus its view id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ViewLayoutListenerTest {

    /** A list still without rows keeps waiting; once it has rows its saved focus comes back. */
    @Test
    public void restoresListFocusOnlyOnceRowsExist() {
        Context context = ApplicationProvider.getApplicationContext();
        FrameLayout host = new FrameLayout(context);
        ListView list = new ListView(context);
        // Id 7 matches the "focus:7" key saved below, and setFocusable(true) lets the list take
        // focus.
        list.setId(7);
        list.setFocusable(true);
        host.addView(list);
        Bundle saved = new Bundle();
        saved.putBoolean("focus:7", true);
        // The list is a mutable ArrayList because the listener is expected to remove restored
        // views from it; the singleton list alone could not be changed.
        ArrayList<android.widget.AbsListView> waiting = new ArrayList<>(Collections.singletonList(list));
        ViewLayoutListener listener = new ViewLayoutListener(waiting, host, saved);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // Calling onGlobalLayout directly stands for one layout pass; the adapter is still empty,
        // so the list stays waiting.
        listener.onGlobalLayout();
        assertEquals(1, waiting.size());

        // addAll notifies the adapter, so the list now has two rows for the next pass.
        adapter.addAll(Arrays.asList("a", "b"));
        listener.onGlobalLayout();
        assertEquals(0, waiting.size());
        assertTrue(list.isFocused());
    }
}
