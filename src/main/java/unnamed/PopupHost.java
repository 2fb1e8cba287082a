package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The parts of a drop-down list popup that its touch and item-click listeners reach: the popup
 * window, its list, the handler it posts on and the runnable that resizes it.
 */
public class PopupHost {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PopupWindow popupWindow;
    public ListView listView;
    public Runnable popupRunnable;
}
