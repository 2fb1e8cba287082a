/*
 * Holds one list row's title, subtitle and icon views, looked up once when the row is created,
 * together with the owning SettingsDialogFragment; a click anywhere on the row is handled by a
 * ClickActionHandler built from this holder.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumViewHolder extends BaseViewHolder {
    public final SettingsDialogFragment fragment;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public AlbumViewHolder(SettingsDialogFragment billingAdapter, View view) {
        super(view);
        this.fragment = billingAdapter;
        // Only devices below API level 26 get the row marked focusable here; newer ones keep the
        // view's own setting.
        if (Build.VERSION.SDK_INT < 26) {
            view.setFocusable(true);
        }
        this.titleView = (TextView) view.findViewById(2131362222);
        this.subtitleView = (TextView) view.findViewById(2131362245);
        this.iconView = (ImageView) view.findViewById(2131362220);
        view.setOnClickListener(new ClickActionHandler(this, (byte) 6));
    }
}
