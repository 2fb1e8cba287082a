/*
 * Runnable whose byte kind selects one of three actions on the host overlay: kind 0 refreshes the
 * current weather, any kind other than 0 or 1 updates the clock text, and kind 1 redraws and sizes
 * the clock, then posts itself again on the host's refreshHandler after 10 seconds. The kind-1
 * loop stops on its own once the handler is null or the clock container is missing or not visible,
 * because only the visible path posts again.
 */
package unnamed;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.bravazo.skyfolio.R;
import java.util.Date;

public final class ClockUpdater implements Runnable {
    public final byte kind;
    public final SlideshowOverlay host;

    public ClockUpdater(SlideshowOverlay slideshowOverlay, byte b) {
        this.kind = b;
        this.host = slideshowOverlay;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.host.refreshCurrentWeather();
                return;
            case 1:
                Activity activity = this.host.activity;
                View view = activity.findViewById(R.id.clock_container);
                // Visibility 0 is View.VISIBLE, so a hidden clock falls through to the plain
                // return and stops the loop.
                if (this.host.refreshHandler != null && view != null && view.getVisibility() == 0) {
                    Date date = new Date();
                    String clockText = SlideshowOverlay.formatClockTime(activity, date.getTime());
                    // Layout direction 1 is right-to-left; there the text is replaced by DateUtils
                    // output with flag 1, FORMAT_SHOW_TIME.
                    if (activity.getResources().getConfiguration().getLayoutDirection() == 1) {
                        clockText = DateUtils.formatDateTime(activity, date.getTime(), 1);
                    }
                    TextView textView = (TextView) view.findViewById(R.id.clock_text);
                    textView.setSingleLine(false);
                    textView.setMaxLines(1);
                    textView.setHorizontallyScrolling(false);
                    textView.setTextAlignment(1);
                    textView.setText(clockText);
                    // Widths are summed from the measured text outward: text measuring 87.3 px
                    // rounds up to 88, plus paddings 6 and 6 gives 100 for the text view, plus
                    // parent paddings 4 and 4 gives 108 for the container. Despite their names,
                    // paddingLeft holds the text plus left padding, and paddingRight holds the
                    // full text-view width.
                    int ceil = (int) Math.ceil((double) textView.getPaint().measureText(clockText));
                    int paddingLeft = ceil + textView.getPaddingLeft();
                    int paddingRight = paddingLeft + textView.getPaddingRight();
                    int containerWidth = paddingRight;
                    if (textView.getParent() instanceof View) {
                        View parent = (View) textView.getParent();
                        containerWidth += parent.getPaddingLeft() + parent.getPaddingRight();
                    }
                    view.setMinimumWidth(containerWidth);
                    textView.setMinWidth(paddingRight);
                    this.host.refreshHandler.postDelayed(this, 10000);
                    return;
                }
                return;
            default:
                this.host.updateClockText();
                return;
        }
    }
}
