/*
 * A preference that uses a custom layout and shows one drawable, read from XML at construction, in
 * that layout's icon view each time a row is bound.
 */
package com.bravazo.skyfolio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.ViewStyleables;

public class IconPreferenceScreen extends Preference {
    public final Drawable iconDrawable;

    public IconPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setLayoutResource(R.layout.preference_icon);

        // Read the icon from the styled attributes
        TypedArray ta = context.obtainStyledAttributes(attrs, ViewStyleables.iconPreference, 0, 0);
        // Null when the attribute is not set.
        iconDrawable = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        ImageView iconView = view.findViewById(R.id.preference_icon);
        // Skips the update when the bound layout has no icon view or no drawable was given,
        // leaving the layout's own image.
        if (iconView != null && iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        }
    }
}
