/*
 * Dialog that lists media routes picked by a selector. onCreate builds the list, its adapter and
 * the window size. onAttachedToWindow registers callback with the router and refreshes;
 * onDetachedFromWindow unregisters it and drops any pending refresh. updateRoutes filters and
 * sorts the global route list. It applies the list to items at once, or, if called sooner than
 * updateDelayMs after the last apply, posts it to handler as message 1. setSelector swaps the
 * filter and re-registers while attached.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.Collections;

public final class RoutePickerDialog extends ThemedDialog {
    /**
     * True between attach and detach; gates callback registration and refreshes.
     */
    public boolean attached;
    public final Context context;
    /**
     * While set, updateRoutes returns without refreshing.
     */
    public MediaRouteRoute currentRoute;
    public RouteListAdapter adapter;
    public RecyclerView recyclerView;
    public final RouterCallback callback;
    public final RouteSessionManager router;
    public StateMode selector;
    public ArrayList items;
    /**
     * uptimeMillis of the last applied refresh; the throttle measures from it.
     */
    public long lastUpdateTime;
    public final MessageHandler handler;
    public final long updateDelayMs;

    public RoutePickerDialog(Context context) {
        this(RouteThemeUtils.createThemedContext(context, false));
    }

    private RoutePickerDialog(ContextThemeWrapper wrapper) {
        this(wrapper, RouteThemeUtils.getThemeResource(wrapper, R.attr.mediaRouteTheme));
    }

    // A theme resource of 0 falls back to the default router theme
    private RoutePickerDialog(ContextThemeWrapper wrapper, int theme) {
        super(wrapper, theme == 0 ? RouteThemeUtils.getRouterTheme(wrapper) : theme);
        this.selector = StateMode.EMPTY;
        this.handler = new MessageHandler(this, (byte) 5);
        Context context = this.getContext();
        this.router = RouteSessionManager.getInstance(context);
        this.callback = new RouterCallback(this, (byte) 2);
        this.context = context;
        this.updateDelayMs = (long) this.context.getResources().getInteger(R.integer.mr_update_routes_delay_ms);
    }

    public final void updateRoutes() {
        // Needs onCreate to have set items and adapter before the dialog is attached.
        if (this.currentRoute != null || !this.attached) return;

        RouteSessionManager router = this.router;
        // getClass here only forces a NullPointerException if router were null.
        router.getClass();

        RouteSessionManager.checkCallingThread();

        ArrayList list = RouteSessionManager.getGlobalRouter().routes;
        ArrayList filteredRoutes = new ArrayList<>(list);

        // Walks backwards so that removing at i never shifts entries not yet visited.
        int i = filteredRoutes.size();
        while (true) {
            --i;
            if (i < 0) break;

            MediaRouteRoute route = (MediaRouteRoute) filteredRoutes.get(i);
            // Drops routes where isDefaultOrBluetooth is true, disabled routes, and routes not
            // matching selector.
            if (route.isDefaultOrBluetooth() || !route.enabled || !route.matchesSelector(this.selector)) {
                filteredRoutes.remove(i);
            }
        }

        Collections.sort(filteredRoutes, KeyComparator.LABEL_IGNORE_CASE);
        // Throttle example: with a delay of 300 and a last apply at 1000, a call at 1100 replaces
        // any pending message 1 with one due at 1300, so only the newest list lands.
        if ((SystemClock.uptimeMillis() - this.lastUpdateTime < this.updateDelayMs)) {
            this.handler.removeMessages(1);
            MessageHandler handler = this.handler;
            long l = this.lastUpdateTime + this.updateDelayMs;
            handler.sendMessageAtTime(handler.obtainMessage(1, filteredRoutes), l);
        } else {
            // Outside the delay window, the list is applied now and the adapter is rebuilt from
            // items.
            this.lastUpdateTime = SystemClock.uptimeMillis();
            items.clear();
            items.addAll(filteredRoutes);
            adapter.rebuildItems();
        }
    }

    public final void setSelector(StateMode selector) {
        if (selector == null) {
            Preconditions2.reportInvalidArgument("selector must not be null");
            return;
        }

        // An equal selector changes nothing. A new one replaces the callback registration only
        // while attached, since onAttachedToWindow registers it otherwise.
        if (!this.selector.equals(selector)) {
            this.selector = selector;
            if (this.attached) {
                RouteSessionManager router = this.router;
                RouterCallback callback = this.callback;

                router.removeCallback(callback);
                router.addCallback(selector, callback, 1);
            }

            updateRoutes();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        RouteSessionManager router = this.router;
        StateMode selector = this.selector;
        RouterCallback callback = this.callback;
        router.addCallback(selector, callback, 1);
        this.updateRoutes();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mr_picker_dialog);

        getWindow().getDecorView().setBackgroundColor(
                context.getColor(
                        RouteThemeUtils.isLightTheme(context) ? R.color.mr_dynamic_dialog_background_light
                                : R.color.mr_dynamic_dialog_background_dark));

        this.items = new ArrayList<>();

        ImageButton imageButton = this.findViewById(R.id.mr_chooser_close_button);
        imageButton.setOnClickListener(new ClickDispatcher(this, (byte) 12));
        this.adapter = new RouteListAdapter(this);

        this.recyclerView = this.findViewById(R.id.mr_chooser_list);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));

        // On tablets the window gets a fixed width and WRAP_CONTENT height (-2); elsewhere it is
        // MATCH_PARENT (-1) both ways.
        int dialogWidth = context.getResources().getBoolean(R.bool.is_tablet) ?
                DialogDimensions.getDialogFixedWidth(context) : -1;
        int dialogHeight = this.context.getResources().getBoolean(R.bool.is_tablet) ? -2 : -1;
        this.getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        this.router.removeCallback(this.callback);
        // Removing message 1 keeps a throttled refresh from arriving after detach.
        this.handler.removeMessages(1);
    }
}
