/*
 * Represents a format placeholder made of an index and a FormatChar, and passes values to a
 * FormatSink together with its flags. getInstance serves indices below 10 with default flags from
 * a table built once in the static block, and builds a new instance otherwise.
 */
package unnamed;

import java.util.Collections;

import java.util.EnumMap;
import java.util.Map;

public final class FormatSpecifier extends ParameterBase
{

    public static final Map defaultFormats;

    public static FormatSpecifier getInstance(int i, FormatChar formatchar, FormatFlags formatflags)
    {
        // Flags other than default, or an index of 10 or more, bypass the cache; a negative index
        // with default flags reaches the array lookup and throws.
        if(i >= 10 || !formatflags.isDefault())
        {
            return new FormatSpecifier(i, formatchar, formatflags);
        } else
        {
            FormatSpecifier aformatspecifier[] = (FormatSpecifier[])defaultFormats.get(formatchar);
            CharCompare.checkNotNull(aformatspecifier, "default parameter");
            return aformatspecifier[i];
        }
    }

    static
    {
        EnumMap enummap = new EnumMap(FormatChar.class);
        FormatChar aformatchar[] = FormatChar.values();
        int j = aformatchar.length;
        for(int i = 0; i < j; i++)
        {
            FormatChar formatchar = aformatchar[i];
            // Ten entries per FormatChar, one for each index 0 to 9, all with FormatFlags.NONE.
            FormatSpecifier aformatspecifier[] = new FormatSpecifier[10];
            for(int k = 0; k < 10; k++)
                aformatspecifier[k] = new FormatSpecifier(k, formatchar, FormatFlags.NONE);

            enummap.put(formatchar, aformatspecifier);
        }

        defaultFormats = Collections.unmodifiableMap(enummap);
    }

    public final FormatChar formatChar;

    public FormatSpecifier(int i, FormatChar formatchar, FormatFlags formatflags)
    {
        super(formatflags, i);
        CharCompare.checkNotNull(formatchar, "format char");
        formatChar = formatchar;
        if(!formatflags.isDefault())
        {
            int character = formatchar.character;
            // Clearing bit 5 turns an ASCII letter into upper case.
            int specifierChar = formatflags.isUpperCase() ? character & 0xffdf : character;
            StringBuilder stringbuilder = new StringBuilder("%");
            formatflags.appendFlags(stringbuilder);
            stringbuilder.append((char) specifierChar);
        }
    }

    @Override
    public final void format(FormatSink formatsink, Object obj)
    {
        // The flags are stored by ParameterBase, hence the cast back to FormatFlags.
        formatsink.format(obj, formatChar, (FormatFlags)flags);
    }
}
