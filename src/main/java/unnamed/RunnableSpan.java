package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

/** A link in a text that runs action when tapped (the upload destination label). */
public final class RunnableSpan extends ClickableSpan {
    public final Runnable action;

    public RunnableSpan(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        this.action.run();
    }
}
