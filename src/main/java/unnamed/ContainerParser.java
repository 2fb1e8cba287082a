/*
 * Parses a container stream in one pass and fills a single ParseResult from it. The fields that
 * every registered BoxType needs are gathered into one set. BoxReader reads the stream once,
 * keeping only those fields and grouping entries by tag. Each BoxType then applies the entries
 * under each of its fields' tags to the shared result, in list order, so later types write after
 * earlier ones.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class ContainerParser
{
    public static final List parsers;
    
    static {
        parsers = Arrays.asList(new FixedBox((byte)10), new FixedBox((byte)7), new FixedBox((byte)5), new FixedBox((byte)6), new FixedBox((byte)2), new SpecialBox(), new FixedBox((byte)3), new FixedBox((byte)11), new FixedBox((byte)1), new FixedBox((byte)4), new FixedBox((byte)0), new FixedBox((byte)8), new FixedBox((byte)9));
    }
    
    public static ParseResult parse(final InputStream inputStream) throws IOException, ContainerFormatException {
        final ParseResult parseResult = new ParseResult((byte)0);
        // Union of the fields that all registered types need, passed to BoxReader as its filter.
        final HashSet set = new HashSet();
        final Iterator iterator = ContainerParser.parsers.iterator();
        while (iterator.hasNext()) {
            final Iterator iterator2 = ((BoxType)iterator.next()).getFields().iterator();
            while (iterator2.hasNext()) {
                set.add((BoxField)iterator2.next());
            }
        }
        final MapHolder2 boxMap = BoxReader.read(new DataReader(inputStream), set);
        final Iterator iterator3 = ContainerParser.parsers.iterator();
        while (iterator3.hasNext()) {
            final BoxType boxType = (BoxType)iterator3.next();
            for (final BoxField boxField : (List<BoxField>)boxType.getFields()) {
                final byte tag = boxField.tag;
                final List list = (List)boxMap.map.get(tag);
                // A tag with no entries still gets apply called, with an empty list rather than
                // null.
                boxType.apply((List)((list == null) ? new ArrayList() : list), parseResult, boxField);
            }
        }
        return parseResult;
    }
}
