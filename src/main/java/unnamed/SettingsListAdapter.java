/*
 * Adapter for a settings list: a() counts rows by the icons array, e() inflates each row into an
 * is5 holder, and d() fills its text, an optional subtitle and an optional drawable. Rows that
 * isItemEnabled rejects stay in the list but are given zero size.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

public final class SettingsListAdapter extends c76
{
    public final ns5 dialog;
    public final String[] icons;
	public final String[] subtitles;
	public final Drawable[] titles;

    public SettingsListAdapter(ns5 settingsDialogFragment, String[] icons, Drawable[] titles)
    {
       super();
       dialog = settingsDialogFragment;
        this.icons = icons;
        // subtitles starts all null, so every subtitle is hidden until a slot is set; titles must
        // be at least as long as icons.
        subtitles = new String[icons.length];
        this.titles = titles;
    }

    @Override
    public final int a() {
        return icons.length;
    }

    @Override
    public final void d(z76 holder, int index) {
        is5 settingHolder = (is5) holder;
        boolean enabled = isItemEnabled(index);
        View itemView = settingHolder.a;
        if (enabled) {
            // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT values.
            itemView.setLayoutParams(new l76(-1, -2));
        } else {
            itemView.setLayoutParams(new l76(0, 0));
        }
        settingHolder.t.setText(icons[index]);
        String subtitle = subtitles[index];
        TextView subtitleView = settingHolder.u;
        if (subtitle == null) {
            // 8 is View.GONE.
            subtitleView.setVisibility(8);
        } else {
            subtitleView.setText(subtitle);
        }
        Drawable title = titles[index];
        ImageView thumbnailView = settingHolder.v;
        if (title == null) {
            thumbnailView.setVisibility(8);
        } else {
            thumbnailView.setImageDrawable(title);
        }
    }

    @Override
    public final z76 e(ViewGroup viewGroup, int index) {
        ns5 dialogFragment = dialog;
        LayoutInflater inflater = LayoutInflater.from(dialogFragment.getContext());
        return new is5(dialogFragment, inflater.inflate(R.layout.exo_styled_settings_list_item, viewGroup, false));
    }

    /**
     * With M0 null every row is disabled; otherwise row 0 needs D(13), row 1 needs both D(30) and
     * D(29), and rows 2 and up are always enabled.
     */
    public final boolean isItemEnabled(int index) {
        ns5 dialogFragment = dialog;
        cs5 flags = dialogFragment.M0;
        if (flags != null) {
            if (index == 0) {
                return flags.D(13);
            }
            if (index == 1) {
                return flags.D(30) && dialogFragment.M0.D(29);
            }
            return true;
        }
        return false;
    }
}
