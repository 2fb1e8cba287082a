package unnamed;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import kotlin.jvm.functions.Function1;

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
        byte b = this.type;
        UnitValue unit = UnitValue.INSTANCE;
        switch (b) {
            case 0: {
                LinearLayout section = (LinearLayout) object;
                section.getClass();
                VlcSettingsActivity activity = this.context;
                String title = activity.getString(2131953976);
                title.getClass();
                String summary = activity.getString(2131953977);
                InsetsApplier clickAction = new InsetsApplier(activity, (byte) 1);
                SharedSettingsColors colors = this.settings;
                activity.addDivider(section, colors);
                LinearLayout row = activity.createRow(colors);
                activity.addItemLabel(row, colors, title, summary);
                int tintColor = colors.tintColor;
                IconImageView icon = new IconImageView(activity);
                icon.setImageResource(2131231567);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                icon.setImageTintList(ColorStateList.valueOf(tintColor));
                icon.setAlpha(0.7F);
                int padding = (int) TypedValue.applyDimension(1, 12.0F, activity.getResources().getDisplayMetrics());
                icon.setPadding(padding, padding, padding, padding);
                icon.setClickable(false);
                icon.setFocusable(false);
                // decorative icon, hidden from accessibility services
                icon.setImportantForAccessibility(2);
                icon.setDuplicateParentStateEnabled(true);
                row.addView(icon, new LinearLayout.LayoutParams(activity.dp(48), activity.dp(48)));
                section.addView(row);
                activity.rows.add(row);
                row.setOnClickListener(new ClickListenerAdapter(clickAction, (byte) 11));
                String switchTitle = activity.getString(2131953973);
                switchTitle.getClass();
                VlcSettingsActivity.addSwitchItem(activity, section, colors, "", switchTitle, activity.getString(2131953974), false, new SettingsCallback(activity, (byte) 5), 64);
                return unit;
            }
            default: {
                LinearLayout linearLayout = (LinearLayout) object;
                linearLayout.getClass();
                VlcSettingsActivity vlcSettingsActivity = this.context;
                SharedSettingsColors colors = this.settings;
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "AVI", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "MKV", "MKV");
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "", "");
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "", "");
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "", null);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "", null);
                VlcSettingsActivity.addSwitchItem(vlcSettingsActivity, linearLayout, colors, "", "", vlcSettingsActivity.getString(2131953257), true, null, 128);
                vlcSettingsActivity.addVlcSwitch(linearLayout, colors, "", "", null);
                return unit;
            }
        }
    }
}
