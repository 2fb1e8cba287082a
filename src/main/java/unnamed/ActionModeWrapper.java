/*
 * Adapts an action mode onto an ActionBarContextView. Title, subtitle, the title-optional flag and
 * the custom view are forwarded to that view, and a MenuHost built from the view's context holds
 * the mode's menu. The MenuHost reports back to this object, so item clicks reach the
 * ActionCallback stored in callback.delegate, and menu mode changes re-run callback.onPrepare
 * through invalidate. finish notifies the MediaItemList callback at most once.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionMode2 implements MenuCallback {
    public final Context context;
    public final ActionBarContextView contextView;
    public final MediaItemList callback;
    /**
     * Set by the first finish call and never reset, so later calls to finish return early.
     */
    public boolean finished;
    public final MenuHost menu;
    /**
     * Holds the custom view weakly so the wrapper does not keep it alive; it is null until
     * setCustomView gets a non-null view.
     */
    public WeakReference customViewRef;

    public ActionModeWrapper(Context context, ActionBarContextView contextView, MediaItemList callback) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        // The menu uses the context view's context rather than the constructor's context.
        // Assigning callback to this routes item selections and mode changes back into
        // onMenuItemSelected and onMenuModeChange.
        MenuHost menuHost = new MenuHost(contextView.getContext());
        menuHost.overflowEnabled = true;
        this.menu = menuHost;
        menuHost.callback = this;
    }

    @Override
    public final void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        callback.onFinished(this);
    }

    @Override
    public final View getCustomView() {
        // Returns null both when no custom view was set and when the weakly held view has been
        // collected.
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuHost getMenuWrapper() {
        return this.menu;
    }

    @Override
    public final boolean onMenuItemSelected(MenuHost menuHost, MenuItem menuItem) {
        // Throws ClassCastException if callback.delegate is not an ActionCallback.
        return ((ActionCallback) callback.delegate).onActionItemClicked(this, menuItem);
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Each call builds a new inflater over the context view's context.
        return new CompatMenuInflater(contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        MediaItemList modeCallback = this.callback;
        // Re-runs the callback's prepare step against the same MenuHost instance, so it can update
        // the existing menu.
        modeCallback.onPrepare(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.s;
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        // Passing null clears the view on the bar and drops the weak reference, so getCustomView
        // then returns null.
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setSubtitle(int i) {
        // The resource id is resolved through the constructor's context, not the context view's.
        setSubtitle((CharSequence) this.context.getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitle(int i) {
        setTitle((CharSequence) this.context.getString(i));
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // Keeps the base class field and the bar's own flag in step.
        super.titleOptional = z;
        this.contextView.setTitleOptional(z);
    }

    @Override
    public final void onMenuModeChange(MenuHost menuHost) {
        // Re-prepares the menu first, then calls l() on contextView.d only when that field is
        // non-null.
        invalidate();
        ActionMenuPresenter actionMenuPresenter = this.contextView.d;
        if (actionMenuPresenter != null) {
            actionMenuPresenter.l();
        }
    }
}
