/*
 * Callback that fills a settings section LinearLayout, with the byte type given at construction
 * choosing which section. Type 0 adds a clickable row with a label, a summary and a chevron icon,
 * then one switch. Any other type adds a run of per-format switches and one hardware-decoding
 * switch. Views are built through the activity's helper methods with the shared colour settings,
 * and invoke returns Unit.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import kotlin.jvm.functions.Function1;
import com.bravazo.skyfolio.R;

public final class SettingsItemBinder implements Function1 {
    public final byte type;
    public final VlcSettingsActivity context;
    public final SharedSettingsColors settings;

    public SettingsItemBinder(VlcSettingsActivity vlcSettingsActivity, SharedSettingsColors sharedSettingsColors, byte type) {
        this.type = type;
        this.context = vlcSettingsActivity;
        this.settings = sharedSettingsColors;
    }

    @Override
    public final Object invoke(Object object) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.type) {
            case 0: {
                LinearLayout section = (LinearLayout) object;
                // getClass works as a null check here: a null argument throws before any view is
                // built.
                section.getClass();
                VlcSettingsActivity activity = this.context;
                String title = activity.getString(R.string.vlc_install_title);
                title.getClass();
                String summary = activity.getString(R.string.vlc_install_summary);
                // The row's click action; it is attached at the end of this branch, after the row
                // has been added to the section.
                InsetsApplier clickAction = new InsetsApplier(activity, (byte) 1);
                SharedSettingsColors colors = this.settings;
                // The divider is added before the row is created and added.
                activity.addDivider(section, colors);
                LinearLayout row = activity.createRow(colors);
                activity.addItemLabel(row, colors, title, summary);
                int tintColor = colors.primaryTextColor;
                IconImageView icon = new IconImageView(activity);
                icon.setImageResource(R.drawable.settings_chevron);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The chevron is tinted with the primary text colour and drawn at 70% alpha.
                icon.setImageTintList(ColorStateList.valueOf(tintColor));
                icon.setAlpha(0.7F);
                // applyDimension with unit 1 (COMPLEX_UNIT_DIP) turns 12 dp into pixels; at a
                // display density of 2.0 that is 24 px of padding on each side.
                int padding = (int) TypedValue.applyDimension(1, 12.0F, activity.getResources().getDisplayMetrics());
                icon.setPadding(padding, padding, padding, padding);
                // The icon is neither clickable nor focusable, so taps and focus go to the row.
                icon.setClickable(false);
                icon.setFocusable(false);
                // decorative icon, hidden from accessibility services
                icon.setImportantForAccessibility(2);
                // Copying the parent's state lets the icon show the row's pressed state.
                icon.setDuplicateParentStateEnabled(true);
                // The icon sits in a 48 by 48 dp box, converted to pixels by dp.
                row.addView(icon, new LinearLayout.LayoutParams(activity.dp(48), activity.dp(48)));
                section.addView(row);
                // Besides being added to the section, the row is recorded in the activity's rows
                // list.
                activity.rows.add(row);
                row.setOnClickListener(new ClickListenerAdapter(clickAction, (byte) 11));
                String switchTitle = activity.getString(R.string.vlc_use_switch_title);
                switchTitle.getClass();
                // This switch defaults to off and gets a SettingsCallback tied to the activity.
                VlcSettingsActivity.addSwitchItem(activity, section, colors, "allowVLC", switchTitle, activity.getString(R.string.vlc_use_switch_summary), false, new SettingsCallback(activity, (byte) 5), 64);
                return unit;
            }
            default: {
                LinearLayout linearLayout = (LinearLayout) object;
                linearLayout.getClass();
                VlcSettingsActivity vlcSettingsActivity = this.context;
                SharedSettingsColors colors = this.settings;
                // Each call adds a switch for one container format label. Only MKV, MPG and MPEG
                // pass a non-null last argument.
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "AVI", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "FLV", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "M4V", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "MKV", "MKV");
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "MPG", "");
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "MPEG", "");
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "WEBM", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "MOV", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "MP4", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "MTS", null);
                // The hardware decoding switch defaults to on and is added between the MTS and WMV
                // switches.
                VlcSettingsActivity.addSwitchItem(vlcSettingsActivity, linearLayout, colors, "", "", vlcSettingsActivity.getString(R.string.vlc_hardware_decoding), true, null, 128);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "WMV", null);
                // Both branches return Unit, which satisfies the Function1 return type.
                return unit;
            }
        }
    }
}
