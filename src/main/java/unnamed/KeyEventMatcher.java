/*
 * Two static helpers. One checks a key event against a key code taken from the packed long that
 * KeyEventUtils returns. The other parses a media-type string into a ParsedContentType: it uses
 * only the first value HeaderValueParser yields, returns ANY for blank input or a bare *, and
 * throws LightweightException2 for any other shape it rejects.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.List;

public abstract class KeyEventMatcher
{
    public static final boolean matchesKeyCode(int keyCode, KeyEvent event)
    {
        long key = KeyEventUtils.getKey(event);
        // the key code is kept in the upper 32 bits
        int casted = (int) (key >> 32);
        return casted == keyCode;
    }

    public static ParsedContentType parseMediaType(String mimeType)
    {
        // A null argument throws NullPointerException here, before the blank check.
        mimeType.getClass();
        if (StringUtils.isBlank(mimeType))
        {
            return ParsedContentType.ANY;
        }
        MediaRange mediaRange = (MediaRange) CollectionUtils.first(HeaderValueParser.parse(mimeType));
        String fullType = mediaRange.value;
        List parameters = mediaRange.parameters;
        int slashIndex = StringUtils.indexOf(fullType, '/', 0, 6);
        if (slashIndex == -1)
        {
            if (!AppUtils.areEqual(StringUtils.trim(fullType).toString(), "*"))
            {
                throw new LightweightException2(mimeType);
            }
            return ParsedContentType.ANY;
        }
        String type = StringUtils.trim(fullType.substring(0, slashIndex)).toString();
        if (type.length() == 0)
        {
            throw new LightweightException2(mimeType);
        }
        String subtype = StringUtils.trim(fullType.substring(slashIndex + 1)).toString();
        // A space inside either part, an empty subtype or a second slash, as in a/b/c, is
        // rejected.
        if (StringUtils.contains(type, ' ') || StringUtils.contains(subtype, ' '))
        {
            throw new LightweightException2(mimeType);
        }
        if (subtype.length() == 0 || StringUtils.contains(subtype, '/'))
        {
            throw new LightweightException2(mimeType);
        }
        return new ParsedContentType(type, subtype, parameters);
    }
}
