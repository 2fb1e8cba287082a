package unnamed;

import android.widget.TextView;

/**
 * An AlertDialog2 made by AlertBuilder.create(): its views are laid out at once, so callers can
 * style the title and message before showing it.
 */
public class AppAlertDialog extends AlertDialog2 {
    public final TextView titleView;
    public final TextView messageView;

    public AppAlertDialog(AlertBuilder builder) {
        super(builder);
        create();
        this.titleView = (TextView) findViewById(androidx.appcompat.R.id.alertTitle);
        this.messageView = (TextView) findViewById(android.R.id.message);
    }
}
