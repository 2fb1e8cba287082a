/*
 * Wraps a preference ListAdapter and restyles its rows as grouped cards. Counts, items, ids, view
 * types, stable ids and enabled state are delegated to the wrapped adapter; getView asks it for
 * each row view and mounts that view inside a reused PreferenceItemView's FrameLayout container.
 * Category items become uppercase bold section headers. Other items get a card background rounded
 * at group edges, a divider unless they are last in their group, a chevron for selectable
 * non-toggle preferences whose key is not excluded, and reduced opacity when disabled.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.TwoStatePreference;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bravazo.skyfolio.R;
import java.util.Locale;
import java.util.Set;
import kotlin.Unit;

public final class StyledPreferenceAdapter extends BaseAdapter {

    public final BaseThemedPreferenceActivity context;

    public final ListAdapter adapter;

    public final boolean compact;

    public final SharedSettingsColors style;

    /**
     * Keys listed here get no trailing chevron, even when their preference is selectable.
     */
    public final Set excludedKeys;

    public StyledPreferenceAdapter(BaseThemedPreferenceActivity context, ListAdapter adapter, boolean compact, SharedSettingsColors style, Set excludedKeys) {

        this.context = context;
        this.adapter = adapter;
        this.compact = compact;
        this.style = style;
        this.excludedKeys = excludedKeys;

        adapter.registerDataSetObserver(new ForwardingDataSetObserver(this, (byte) 1));
    }

    public final boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    public final int getCount() {
        return adapter.getCount();
    }

    public final Object getItem(int position) {
        return adapter.getItem(position);
    }

    public final long getItemId(int position) {
        return adapter.getItemId(position);
    }

    public final int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    /**
     * @noinspection UnusedAssignment
     */
    public final View getView(int i, View view, ViewGroup viewGroup) {

        // Calling getClass on a null parent throws NullPointerException, so a null parent fails
        // here before any view work.
        if (viewGroup == null) {
            viewGroup.getClass();
        }

        PreferenceItemView child;
        // A recycled view is reused only if it is a PreferenceItemView; anything else is replaced
        // by a new one.
        if ((view instanceof PreferenceItemView)) {
            child = (PreferenceItemView) view;
        } else {
            child = null;
        }

        if (child == null) {
            child = new PreferenceItemView(this.context);
        }

        FrameLayout container = child.container;

        View adapterView = child.child;

        View baseView;
        // The previously mounted row is detached and handed back to the wrapped adapter as its
        // convertView, so it can be rebound instead of inflated again. When there is none, null is
        // passed and the wrapped adapter builds a fresh view.
        if (adapterView != null) {
            container.removeView(adapterView);
            baseView = (View) (adapterView);
            child.child = null;
        } else {
            baseView = (View) adapterView;
        }

        // Clears the chevron and divider left from the last binding; without this, a recycled row
        // would gain a second copy of each.
        container.removeAllViews();

        baseView = adapter.getView(i, baseView, viewGroup);

        // Items that are not Preference objects leave preference null. They get the ordinary row
        // styling with a null key, no chevron and full opacity.
        Object obj = adapter.getItem(i);
        Preference preference;
        if (obj instanceof Preference) {
            preference = (Preference) obj;
        } else {
            preference = null;
        }

        // Category rows become section headers and return early, skipping the card background,
        // chevron and divider.
        if (preference instanceof PreferenceCategory) {

            baseView.getClass();
            boolean first = i == 0;
            style.getClass();

            container.removeAllViews();

            ViewGroup.LayoutParams adapterLayoutParams = container.getLayoutParams();
            adapterLayoutParams.getClass();

            // The cast requires the container's params to be FrameLayout.LayoutParams. The values
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 0 resets any earlier
            // gravity.
            FrameLayout.LayoutParams baseLayoutParams = (FrameLayout.LayoutParams) adapterLayoutParams;
            baseLayoutParams.width = -1;
            baseLayoutParams.height = -2;
            baseLayoutParams.gravity = 0;

            container.setLayoutParams(baseLayoutParams);

            child.child = baseView;
            container.addView(baseView, new FrameLayout.LayoutParams(-1, -2));
            // Header rows clear the background and minimum height that an earlier card binding of
            // this recycled view may have set.
            container.setBackground(null);
            container.setMinimumHeight(0);

            baseView.setBackground(null);
            baseView.setMinimumHeight(0);

            Context context = child.getContext();
            context.getClass();
            float density = context.getResources().getDisplayMetrics().density;

            // Each dp value becomes pixels by multiplying by density and adding 0.5 before
            // truncating, which rounds to the nearest pixel: 4dp at density 2.625 is 10.5 + 0.5 =
            // 11 px.
            int startPadding = (int) (4F * density + 0.5F);

            context = child.getContext();
            context.getClass();

            density = context.getResources().getDisplayMetrics().density;
            // The first row sits 2dp from the top instead of 6dp, so at density 3 its top padding
            // is 6 px rather than 18 px.
            int topPadding = (int) ((first ? 2 : 6) * density + 0.5F);

            context = child.getContext();
            context.getClass();

            density = context.getResources().getDisplayMetrics().density;
            int endPadding = (int) (4F * density + 0.5F);

            context = child.getContext();
            context.getClass();

            baseView.setPadding(startPadding, topPadding, endPadding, (int) (8F * context.getResources().getDisplayMetrics().density + 0.5F));

            TextView title = baseView.findViewById(android.R.id.title);
            if (title != null) {

                CharSequence titleText = title.getText();
                String titleString = titleText.toString();

                Locale locale = Locale.getDefault();
                locale.getClass();

                String titleUpper = titleString.toUpperCase(locale);
                titleUpper.getClass();

                title.setText(titleUpper);
                title.setTextColor(style.sectionTextColor);
                // Unit 2 is scaled pixels, so headers are 13sp and scale with the user's font
                // size; typeface style 1 is bold.
                title.setTextSize(2, 13);

                Typeface editor = Typeface.create(Typeface.DEFAULT, 1);
                title.setTypeface(editor);
                title.setLetterSpacing(0.04F);

                title.setIncludeFontPadding(true);
                title.setPadding(0, 0, 0, 0);
            }

            // Padding and alpha are reset because a recycled view may still carry the bottom gap
            // or dimming of a card row.
            child.setPadding(0, 0, 0, 0);
            child.setAlpha(1F);

            return child;
        }

        // A row starts its group at index 0 or right after a category, and ends it at the last
        // index or right before a category. The short-circuits keep getItem from being called with
        // -1 or with count. For the items Category, A, B, Category, C: A is first, B is last, and
        // C is both.
        boolean isFirstInGroup = i == 0 || this.adapter.getItem(i - 1) instanceof PreferenceCategory;
        boolean isLastInGroup = i == this.adapter.getCount() - 1 || this.adapter.getItem(i + 1) instanceof PreferenceCategory;

        baseView.getClass();

        String key = null;
        if (preference != null) {
            key = preference.getKey();
        }
        boolean isExcluded = CollectionUtils.contains(key, (Iterable<?>) this.excludedKeys);

        style.getClass();

        int iconColor = style.primaryTextColor;
        int primaryColor = iconColor;

        container.removeAllViews();

        ViewGroup.LayoutParams adapterLayoutParams = container.getLayoutParams();
        adapterLayoutParams.getClass();

        FrameLayout.LayoutParams baseLayoutParams = (FrameLayout.LayoutParams) adapterLayoutParams;
        baseLayoutParams.width = -1;
        baseLayoutParams.height = -2;
        baseLayoutParams.gravity = 0;

        container.setLayoutParams(baseLayoutParams);

        child.child = baseView;
        container.addView(baseView, new FrameLayout.LayoutParams(-1, -2));

        Context context = child.getContext();
        context.getClass();

        float density = context.getResources().getDisplayMetrics().density;

        // 64dp when compact, 76dp otherwise. At density 2 that is 128 or 152 px.
        int minHeight = (int) ((compact ? 64 : 76) * density + 0.5F);

        container.setMinimumHeight(minHeight);
        baseView.setMinimumHeight(minHeight);
        baseView.setBackground(null);
        // The wrapped view takes its pressed, focused and other drawable states from the
        // container, which holds the state-dependent card background.
        baseView.setDuplicateParentStateEnabled(true);

        // Trailing indicator icon for selectable, non-toggle preferences
        if (!isExcluded && preference != null && preference.isSelectable() && ((preference instanceof TwoStatePreference)) ^ true) {

            // The chevron sits at the row's end edge, so the right padding is raised to at least
            // 48dp to keep text out from under it. At density 2, a 32 px padding becomes 96 px,
            // while a larger padding is kept.
            int horizontalPadding = baseView.getPaddingLeft();

            int verticalPadding = baseView.getPaddingTop();

            int touchPadding = baseView.getPaddingRight();
            context = child.getContext();
            context.getClass();
            density = context.getResources().getDisplayMetrics().density;
            int touchTargetSize = (int) (48F * density + 0.5F);

            baseView.setPadding(horizontalPadding, verticalPadding, touchPadding < touchTargetSize ? touchTargetSize : touchPadding, baseView.getPaddingBottom());
            context = child.getContext();
            context.getClass();

            IconImageView icon = new IconImageView(context);
            icon.setImageResource(R.drawable.settings_chevron);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setImageTintList(ColorStateList.valueOf(primaryColor));
            icon.setAlpha(0.7F);

            // Unit 1 is dp, so 12dp of padding on every side leaves a 24dp image area inside the
            // 48dp-wide icon.
            int padPx = (int) TypedValue.applyDimension(1, 12F, context.getResources().getDisplayMetrics());

            icon.setPadding(padPx, padPx, padPx, padPx);
            icon.setClickable(false);
            icon.setFocusable(false);
            // Value 2 excludes the decorative icon from accessibility. The icon takes no clicks or
            // focus, so touches on it go to the row.
            icon.setImportantForAccessibility(2);
            icon.setDuplicateParentStateEnabled(true);

            context = child.getContext();
            context.getClass();

            int iconSizePx = (int) (48F * context.getResources().getDisplayMetrics().density + 0.5F);

            // Gravity 8388613 is END; the icon fills the row's height with a width of 48dp.
            container.addView(icon, new FrameLayout.LayoutParams(iconSizePx, -1, 8388613));
        }

        TextView title = baseView.findViewById(android.R.id.title);
        if (title != null) {
            title.setTextColor(primaryColor);
            // Titles are bold, 16sp when compact and 17sp otherwise, and wrap to at most three
            // lines.
            title.setTextSize(2, compact ? 16 : 17);

            Typeface editor = Typeface.create(Typeface.DEFAULT, 1);
            title.setTypeface(editor);
            title.setSingleLine(false);
            title.setMaxLines(3);
            title.setIncludeFontPadding(true);
        }

        TextView summary = baseView.findViewById(android.R.id.summary);
        if (summary != null) {
            summary.setTextColor(style.secondaryTextColor);
            // Summaries use the secondary color in the regular typeface, at 13sp or 14sp, up to
            // four lines.
            summary.setTextSize(2, compact ? 13 : 14);

            Typeface editor = Typeface.create(Typeface.DEFAULT, 0);
            summary.setTypeface(editor);
            summary.setSingleLine(false);
            summary.setMaxLines(4);
            summary.setIncludeFontPadding(true);
        }

        // StateListDrawable uses the first state set that matches. The four highlight states are
        // added first, and the empty set comes last because it matches every state and serves as
        // the fallback.
        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable backgroundDrawable;

        int[] states = new int[]{android.R.attr.state_pressed};

        backgroundDrawable = SettingsDrawables.highlightBackground(style, isFirstInGroup, isLastInGroup);
        stateDrawable.addState(states, backgroundDrawable);

        states = new int[]{android.R.attr.state_focused};

        backgroundDrawable = SettingsDrawables.highlightBackground(style, isFirstInGroup, isLastInGroup);
        stateDrawable.addState(states, backgroundDrawable);

        states = new int[]{android.R.attr.state_selected};

        backgroundDrawable = SettingsDrawables.highlightBackground(style, isFirstInGroup, isLastInGroup);
        stateDrawable.addState(states, backgroundDrawable);

        states = new int[]{android.R.attr.state_activated};

        backgroundDrawable = SettingsDrawables.highlightBackground(style, isFirstInGroup, isLastInGroup);
        stateDrawable.addState(states, backgroundDrawable);

        states = new int[]{};

        int baseColor = style.surfaceColor;

        // The 18dp radius uses the system display density rather than the row's context; at
        // density 3 it is 54 px.
        float cornerRadius = 18F * Resources.getSystem().getDisplayMetrics().density;

        float topStartRadius = isFirstInGroup ? cornerRadius : 0F;
        float topEndRadius = isFirstInGroup ? cornerRadius : 0F;

        float bottomEndRadius = isLastInGroup ? cornerRadius : 0F;
        float bottomStartRadius = isLastInGroup ? cornerRadius : 0F;

        // GradientDrawable reads radii as x, y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. A group's first row rounds its top, its last row rounds its bottom,
        // and a single-row group rounds all four.
        float[] corners = {
                topStartRadius, topStartRadius, topEndRadius, topEndRadius,
                bottomEndRadius, bottomEndRadius, bottomStartRadius, bottomStartRadius,
        };

        GradientDrawable drawable = new GradientDrawable();

        drawable.setColor(baseColor);

        drawable.setCornerRadii(corners);
        stateDrawable.addState(states, drawable);

        container.setBackground(stateDrawable);

        // Rows other than the last in a group get a 1dp divider at the bottom (gravity 80), inset
        // 20dp from both ends. It is added after the row view, so it draws over it.
        if (!isLastInGroup) {

            context = child.getContext();

            View divider = new View(context);
            divider.setBackgroundColor(style.dividerColor);

            context = child.getContext();
            context.getClass();

            int dividerHeightPx = (int) (1F * context.getResources().getDisplayMetrics().density + 0.5F);

            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(-1, dividerHeightPx, 80);

            context = child.getContext();
            context.getClass();

            int marginStartPx = (int) (20F * context.getResources().getDisplayMetrics().density + 0.5F);

            params.setMarginStart(marginStartPx);

            context = child.getContext();
            context.getClass();

            int marginEndPx = (int) (20F * context.getResources().getDisplayMetrics().density + 0.5F);

            params.setMarginEnd(marginEndPx);
            container.addView(divider, params);
        }

        // The last row in a group gets 24dp of bottom padding on the outer view, outside the
        // container's card background, which leaves a gap before the next group.
        int bottomPaddingPx;
        if (isLastInGroup) {
            context = child.getContext();
            context.getClass();
            bottomPaddingPx = (int) (24F * context.getResources().getDisplayMetrics().density + 0.5F);
        } else {
            bottomPaddingPx = 0;
        }

        child.setPadding(0, 0, 0, bottomPaddingPx);

        float alpha;
        // Disabled preferences are drawn at 45% opacity; rows without a Preference stay fully
        // opaque.
        alpha = preference != null && !preference.isEnabled() ? 0.45F : 1.0F;

        child.setAlpha(alpha);

        return child;
    }

    /**
     * ListView rejects a view type count below 1, so a wrapped adapter that reports 0 is reported
     * as 1.
     */
    public final int getViewTypeCount() {

        int count = adapter.getViewTypeCount();
        if (count < 1) {
            count = 1;
        }

        return count;
    }

    public final boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    public final boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }
}
