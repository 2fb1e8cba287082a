/*
 * Supplies a fixed catalogue of font names paired with style resources, both to a list widget and
 * to static lookups. The catalogue lives in one static list shared by all adapter instances and
 * static callers. The constructor and both static lookups call buildFonts first, which fills the
 * list only while it is empty, so they work in any call order. getView shows each row as sample
 * text in that entry's style above the font's name. getItem and getItemId return the row index,
 * which getFontName maps back to a name.
 */
package com.bravazo.skyfolio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.List;

public class FontListAdapter extends BaseAdapter
{
    private Context                 m_parent;
    /**
     * Shared by every instance and static method; filled once by buildFonts and never cleared.
     */
    private static List<Font> mFonts = new ArrayList<Font>();

    /**
     * Returns the name at index pos, the same index the list rows use, so a selected position maps
     * straight to a name; an index outside 0 to 23 throws from List.get.
     */
    public static String getFontName(int pos)
    {
        mFonts = buildFonts();
        if (mFonts.size() > 0)
            return mFonts.get(pos).name;
        return "Default";
    }

    /**
     * Linear, case-sensitive match on the name, so getStyle("Cabin") gives cabinStyle while
     * "cabin" matches nothing.
     */
    public static int getStyle(String name)
    {
        mFonts = buildFonts();
        for (Font f : mFonts)
        {
            if (f.name.equals(name))
                return f.style;
        }
        // Unmatched names fall back to ClockStyle, not the Default entry's FontStyle.
        return R.style.ClockStyle;
    }

    public static List<Font> buildFonts()
    {
        // The emptiness check keeps repeated calls from appending the 24 entries again; list order
        // sets each font's position.
        if (mFonts.isEmpty())
        {
            mFonts.add(new Font("Default", R.style.FontStyle));
            mFonts.add(new Font("Alegreya", R.style.alegreyaStyle));
            mFonts.add(new Font("Architects Daughter", R.style.architectsdaughterStyle));
            mFonts.add(new Font("Bitter Pro", R.style.bitterproStyle));
            mFonts.add(new Font("Bodoni Moda", R.style.bodonimodaStyle));
            mFonts.add(new Font("Cabin", R.style.cabinStyle));
            mFonts.add(new Font("Courgette", R.style.courgetteStyle));
            mFonts.add(new Font("Crimson Pro", R.style.crimsonproStyle));
            mFonts.add(new Font("Dancing Script", R.style.dancingscriptStyle));
            mFonts.add(new Font("Encode Sans", R.style.encodesansStyle));
            mFonts.add(new Font("Great Vibes", R.style.greatvibesStyle));
            mFonts.add(new Font("ia Writer Quattro", R.style.iawriterquattrosStyle));
            mFonts.add(new Font("Inconsolata", R.style.inconsolataStyle));
            mFonts.add(new Font("Kaushan", R.style.kaushanStyle));
            mFonts.add(new Font("Libre Baskerville", R.style.librebaskervilleStyle));
            mFonts.add(new Font("Mattone", R.style.mattoneStyle));
            mFonts.add(new Font("Merriweather", R.style.merriweatherStyle));
            mFonts.add(new Font("Messapia", R.style.messapiaStyle));
            mFonts.add(new Font("NectoMono", R.style.nectomonoStyle));
            mFonts.add(new Font("Newsreader", R.style.newsreaderStyle));
            mFonts.add(new Font("Ruda", R.style.rudaStyle));
            mFonts.add(new Font("Saira", R.style.sairaStyle));
            mFonts.add(new Font("Source Sans Pro", R.style.sourcesansproStyle));
            mFonts.add(new Font("Space Mono", R.style.spacemonoStyle));
        }
        return mFonts;
    }

    /**
     * Building here ensures getCount and getView, which read mFonts directly, see the full list.
     */
    public FontListAdapter(Context parent)
    {
        m_parent = parent;
        mFonts = buildFonts();
    }

    @Override
    public int getCount()
    {
        return mFonts.size();
    }

    @Override
    public Object getItem(int position)
    {
        // The item is its own index rather than a Font, so callers resolve it through getFontName.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Each row is inflated anew from the fontchoice layout; convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) m_parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.fontchoice, null);

        Font font = mFonts.get(position);

        TextView t = (TextView) convertView.findViewById(R.id.text);
        t.setText(R.string.forecast_example);
        // Applying the entry's style shows the sample forecast text in that font, with the plain
        // name beneath as a caption.
        t.setTextAppearance(font.style);

        t = (TextView) convertView.findViewById(R.id.subtext);
        t.setText(font.name);
        return convertView;
    }

    /**
     * Pairs a display name with the style resource id that renders it.
     */
    public static class Font
    {
        String  name;
        int     style;

        public Font(String name, int style)
        {
            this.name = name;
            this.style = style;
        }
    }
}
