/*
 * Pairs a char symbol with a list of entries of the same type, and while constructing scans that
 * list to index each entry by its symbol into 256 slots, one per value 0 to 255.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CodeLookupTable
{

    public final char symbol;
    public final ArrayList codes;

    public CodeLookupTable(char symbol, List lengths, ArrayList codes)
    {
        super();
        this.symbol = symbol;
        this.codes = codes;
        CodeLookupTable[] table = new CodeLookupTable[256];
        for (int code = 0; code < 256; code++)
        {
            ArrayList otherCodes = this.codes;
            int otherCodesSize = otherCodes.size();
            int count = 0;
            CodeLookupTable value = null;
            for (int index = 0; index < otherCodesSize; ++index){
                Object codeObj = otherCodes.get(index);
                // Each element of codes is cast, so a non-CodeLookupTable element throws
                // ClassCastException, and a symbol above 255 never matches any slot.
                if (((CodeLookupTable) codeObj).symbol == code){
                    if (count != 0){
                        // A second match sets count to 2 and stops the scan; for example, two
                        // entries with symbol 'A' leave slot 65 empty.
                        count = 2;
                        break;
                    }
                    value = (CodeLookupTable) codeObj;
                    count = 1;
                }
            }
            // A slot only holds an entry whose symbol matches exactly once.
            if (count != 1)
               value = null;
            table[code] = value;
        }
    }
}
