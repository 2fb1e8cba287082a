/*
 * Abstract contract for a contextual action mode: subclasses supply finishing, invalidation, title
 * and subtitle text (as strings or resource ids), a custom view, a menu inflater and a menu
 * wrapper.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeBase {
  /**
   * Caller-owned slot for attaching arbitrary data; nothing in this class reads it.
   */
  public Object tag;
  public boolean titleOptional;

  public abstract void finish();

  public abstract CharSequence getTitle();

  public abstract CharSequence getSubtitle();

  public abstract void invalidate();

  public abstract View getCustomView();

  public abstract void setTitle(CharSequence title);

  public abstract void setSubtitle(CharSequence subtitle);

  public abstract void setTitleResId(int resId);

  public abstract void setSubtitleResId(int resId);

  public abstract void setCustomView(View view);

  public abstract void setTitleOptional(boolean titleOptional);

  public abstract boolean isTitleOptional();

  public abstract MenuInflater getMenuInflater();

  public abstract ModeMenu getMenuWrapper();
}
