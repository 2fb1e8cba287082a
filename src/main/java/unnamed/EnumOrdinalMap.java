/*
 * Holds a static table that maps each index of the values returned by StaticHelpers._values$1() to
 * a small positive label.
 */
package unnamed;

public abstract class EnumOrdinalMap
{

    public static final int ordinalMapping[];

    static
    {
        // Entries that are never assigned stay 0, so a lookup that yields 0 matches none of the
        // labels 1 to 9.
        ordinalMapping = new int[StaticHelpers._values$1().length];
        try
        {
            ordinalMapping[0] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        try
        {
            ordinalMapping[1] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror1) { }
        try
        {
            // Labels follow index order except that index 6 receives 3, which shifts indices 2 to
            // 5 onto labels 4 to 7.
            ordinalMapping[6] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror2) { }
        try
        {
            ordinalMapping[2] = 4;
        }
        catch(NoSuchFieldError nosuchfielderror3) { }
        try
        {
            ordinalMapping[3] = 5;
        }
        catch(NoSuchFieldError nosuchfielderror4) { }
        try
        {
            ordinalMapping[4] = 6;
        }
        catch(NoSuchFieldError nosuchfielderror5) { }
        try
        {
            ordinalMapping[5] = 7;
        }
        catch(NoSuchFieldError nosuchfielderror6) { }
        try
        {
            ordinalMapping[7] = 8;
        }
        catch(NoSuchFieldError nosuchfielderror7) { }
        try
        {
            ordinalMapping[8] = 9;
        }
        catch(NoSuchFieldError nosuchfielderror8) { }
    }
}
