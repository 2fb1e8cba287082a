/*
 * Supplies rows for a font picker list and resolves a font name to a style resource. A single
 * static list of FontStyle entries is shared by every instance. getFontStyles fills it with 24
 * name/style pairs only while it is empty, findFontStyle fills it and then searches it, and
 * getCount and getView read it directly. The list must therefore be filled before the adapter is
 * shown, or it reports no rows. The context field must be set before getView runs, since
 * inflation, colors and density all come from it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter showing a sample text for each available font style.
 */
public final class FontStyleAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every adapter and by the static lookups; entries are FontStyle
     * objects kept in insertion order.
     */
    public static List fontStyles = new ArrayList();
    /**
     * Must be assigned before getView runs; if it is left null, inflation and resource lookups
     * fail.
     */
    public Context context;

    @Override
    public final int getCount() {
        // Reads the shared list as it stands, so this returns 0 until getFontStyles or
        // findFontStyle has filled it.
        return fontStyles.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed, rather than the FontStyle at that position.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        Context ctx = this.context;
        // Recycled rows are reused and only a missing row is inflated; every attribute below is
        // set again on each call, so a reused row shows the new entry.
        if (row == null) {
            row = LayoutInflater.from(ctx).inflate(R.layout.fontchoice, parent, false);
        }
        // Position indexes straight into the shared list, so it must be below the list's size.
        FontStyle style = (FontStyle) fontStyles.get(position);
        boolean isAmazon = WebLinkHelper.isAmazonBuild;
        boolean isWideDevice = MultiModeHelper.isTvOrTablet(this.context);
        // Row height in dp: 76 on a TV or tablet, 64 otherwise.
        int rowHeight = isWideDevice ? 76 : 64;
        // Converts dp to pixels and rounds by adding 0.5 before the cast; at density 2.0, 64 dp
        // gives 128.5, which truncates to 128 px.
        row.setMinimumHeight((int) ((float) rowHeight * ctx.getResources().getDisplayMetrics().density + 0.5f));
        row.setFocusable(false);
        row.setBackground(ctx.getDrawable(R.drawable.smallcircle));

        TextView title = (TextView) row.findViewById(R.id.txtName);
        title.setText(R.string.sample);
        // The sample text takes the entry's style resource, so each row previews its own font; the
        // color and size set after it override what the style sets.
        title.setTextAppearance(style.styleResId);
        title.setTextColor(ctx.getColor(R.color.shared_settings_primary_text));
        title.setTextSize(isWideDevice ? 16.0F : 17.0F);

        TextView fontNameText = (TextView) row.findViewById(R.id.txtKey);
        // The second line shows the font's display name under the sample.
        fontNameText.setText(style.name);
        fontNameText.setTextColor(ctx.getColor(R.color.shared_settings_secondary_text));
        fontNameText.setTextSize(isWideDevice ? 13.0F : 14.0F);
        return row;
    }

    /** Returns the style resource id for the named font, or R.style.ClockStyle if unknown. */
    public static int findFontStyle(String fontName) {
        // Fills the shared list first if it is empty, so lookup works even before the adapter has
        // been used.
        fontStyles = getFontStyles();
        for (Object item : fontStyles) {
            FontStyle style = (FontStyle) item;
            // Exact, case-sensitive match; the first entry with that name wins, and a null
            // fontName never matches.
            if (style.name.equals(fontName)) {
                return style.styleResId;
            }
        }
        // The fallback for an unknown or null name is ClockStyle, not the style of the "Default"
        // entry.
        return R.style.ClockStyle;
    }

    /** Fills the list of available font styles (name and style resource id) on first use. */
    public static List getFontStyles() {
        // Filling only when empty keeps repeated calls from adding duplicates; entries keep this
        // order, which is also the order the rows appear in.
        if (fontStyles.isEmpty()) {
            FontStyle.addFontStyle("Default", R.style.FontStyle, fontStyles);
            FontStyle.addFontStyle("Alegreya", R.style.alegreyaStyle, fontStyles);
            FontStyle.addFontStyle("Architects Daughter", R.style.architectsdaughterStyle, fontStyles);
            FontStyle.addFontStyle("Bitter Pro", R.style.bitterproStyle, fontStyles);
            FontStyle.addFontStyle("Bodoni Moda", R.style.bodonimodaStyle, fontStyles);
            FontStyle.addFontStyle("Cabin", R.style.cabinStyle, fontStyles);
            FontStyle.addFontStyle("Courgette", R.style.courgetteStyle, fontStyles);
            FontStyle.addFontStyle("Crimson Pro", R.style.crimsonproStyle, fontStyles);
            FontStyle.addFontStyle("Dancing Script", R.style.dancingscriptStyle, fontStyles);
            FontStyle.addFontStyle("Encode Sans", R.style.encodesansStyle, fontStyles);
            FontStyle.addFontStyle("Great Vibes", R.style.greatvibesStyle, fontStyles);
            FontStyle.addFontStyle("ia Writer Quattro", R.style.iawriterquattrosStyle, fontStyles);
            FontStyle.addFontStyle("Inconsolata", R.style.inconsolataStyle, fontStyles);
            FontStyle.addFontStyle("Kaushan", R.style.kaushanStyle, fontStyles);
            FontStyle.addFontStyle("Libre Baskerville", R.style.librebaskervilleStyle, fontStyles);
            FontStyle.addFontStyle("Mattone", R.style.mattoneStyle, fontStyles);
            FontStyle.addFontStyle("Merriweather", R.style.merriweatherStyle, fontStyles);
            FontStyle.addFontStyle("Messapia", R.style.messapiaStyle, fontStyles);
            FontStyle.addFontStyle("NectoMono", R.style.nectomonoStyle, fontStyles);
            FontStyle.addFontStyle("Newsreader", R.style.newsreaderStyle, fontStyles);
            FontStyle.addFontStyle("Ruda", R.style.rudaStyle, fontStyles);
            FontStyle.addFontStyle("Saira", R.style.sairaStyle, fontStyles);
            FontStyle.addFontStyle("Source Sans Pro", R.style.sourcesansproStyle, fontStyles);
            FontStyle.addFontStyle("Space Mono", R.style.spacemonoStyle, fontStyles);
        }
        return fontStyles;
    }
}
