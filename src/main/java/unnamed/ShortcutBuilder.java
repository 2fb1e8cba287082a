/*
 * Turns the builder's public fields into a platform ShortcutInfo. Optional values are copied only
 * when set, the rank is 0, and long-lived is off.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

public final class ShortcutBuilder
{
  public Context context;
  public String id;
  public ComponentName activity;
  public IconCompat icon;
  public CharSequence shortLabel;
  public CharSequence longLabel;
  public PersistableBundle extras;
  public Intent intents[];

  public ShortcutInfo buildShortcutInfo()
  {
    ShortcutInfo.Builder builder = new ShortcutInfo.Builder(this.context, this.id).setShortLabel(this.shortLabel).setIntents(this.intents);
    if (this.icon != null) {
      builder.setIcon(IconCompatHelper.toIcon(this.icon, this.context));
    }
    if (!TextUtils.isEmpty(this.longLabel)) {
      builder.setLongLabel(this.longLabel);
    }
    if (!TextUtils.isEmpty((CharSequence)null)) {
      builder.setDisabledMessage((CharSequence)null);
    }
    if (this.activity != null) {
      builder.setActivity(this.activity);
    }
    builder.setRank(0);
    if (this.extras != null) {
      builder.setExtras(this.extras);
    }
    // API 29 and later call setLongLived(false). Older versions store the same flag under
    // extraLongLived in the extras, creating the bundle and keeping it on this builder if none
    // existed.
    if (Build.VERSION.SDK_INT >= 29) {
      builder.setLongLived(false);
    } else {
      PersistableBundle extras = (this.extras == null) ? (this.extras = new PersistableBundle()) : this.extras;
      extras.putBoolean("extraLongLived", false);
      builder.setExtras(this.extras);
    }
    // From API 33, ShortcutApi33Compat gets one more chance to configure the builder before build.
    if (Build.VERSION.SDK_INT >= 33) {
      ShortcutApi33Compat.configure(builder);
    }
    return builder.build();
  }
}
