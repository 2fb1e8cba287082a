/*
 * A Robolectric test that builds an `AlertDialog2` from an `AlertBuilder` with a title, content,
 * positive text and an `onPositive` callback, then shows it. It checks the title and message
 * views, presses the positive button, and expects one `POSITIVE` callback and a closed dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialog2Test {

    @Test
    public void showsTitleAndMessageAndCallsPositiveCallback() {
        // The application context is wrapped in the app's theme, so the dialog is inflated with
        // it.
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        // Collects every callback, so both the count and the response can be asserted.
        final List<Response> pressed = new ArrayList<>();
        AlertBuilder builder = new AlertBuilder(context);
        builder.title("Clear cache");
        builder.content("Remove all cached photos?");
        builder.positiveText(android.R.string.ok);
        builder.onPositive = new DialogButtonCallback() {
            @Override
            public void onButtonClick(AlertDialog2 dialog, Response which) {
                pressed.add(which);
            }
        };
        AlertDialog2 dialog = new AlertDialog2(builder);
        dialog.show();

        assertEquals("Clear cache", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Remove all cached photos?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog2.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the callback and the dialog's state are checked.
        ShadowLooper.idleMainLooper();

        // Exactly one entry means the click reached the callback once.
        assertEquals(1, pressed.size());
        assertEquals(Response.POSITIVE, pressed.get(0));
        assertFalse(dialog.isShowing());
    }
}
