/*
 * Delimiter rule for '~' that accepts runs of one or more characters. It matches an opener and a
 * closer only when their lengths are equal and at most 2. On a match, it wraps the nodes between
 * them in a new FallbackHandler linked in right after the opener's node. It returns the number of
 * delimiter characters consumed, or 0 when the lengths differ or exceed 2.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StrikethroughDelimiterRule implements DelimiterProcessor {
    @Override
    public final int process(ListCursor opener, ListCursor closer) {
        ArrayList openerItems = opener.items;
        int openerLength = openerItems.size();
        ArrayList closerItems = closer.items;
        // '~~' against '~~' proceeds with length 2. '~' against '~~', or '~~~' against '~~~',
        // returns 0.
        if (openerLength != closerItems.size() || openerItems.size() > 2) {
            return 0;
        }
        BaseHandler strong = (DelimiterNode) StringUtils2.get(1, openerItems);
        BaseHandler wrapper = new FallbackHandler();
        ListBuilder contents = new ListBuilder((byte) 4);
        // Spans are gathered in text order: the opener's tail, then each in-between node's value,
        // then the closer's head.
        contents.addAll((List) opener.tail(openerItems.size()));

        DelimiterNode closerDelim = (DelimiterNode) closerItems.get(0);
        BaseHandler tmp = strong.next;
        ChainContext between = new ChainContext(tmp, closerDelim);
        // Walks from the node after the anchor toward the closer delimiter, adding each node to
        // the wrapper and its value to the spans.
        while (between.hasNext()) {
            BaseHandler current = (BaseHandler) between.next();
            wrapper.add(current);
            contents.add(current.getValue());
        }

        contents.addAll((List) closer.head(closerItems.size()));
        List spans = contents.list;
        // An empty list is used when the builder produced none.
        wrapper.setItems(spans == null ? Collections.EMPTY_LIST : spans);
        wrapper.finish();
        // insert the wrapper right after the opener node
        tmp = strong.next;
        // Doubly linked insertion after the anchor. When the wrapper ends up last, the parent's
        // lastChild is pointed at it so the parent's tail stays correct.
        wrapper.next = tmp;
        if (tmp != null) {
            tmp.previous = wrapper;
        }
        wrapper.previous = strong;
        strong.next = wrapper;
        wrapper.parent = strong.parent;
        if (wrapper.next == null) {
            strong.parent.lastChild = wrapper;
        }

        // Reports the whole opener run as consumed.
        return openerItems.size();
    }

    @Override
    public final char getOpeningCharacter() {
        return '~';
    }

    @Override
    public final int getMinLength() {
        return 1;
    }

    @Override
    public final char getClosingCharacter() {
        return '~';
    }

}
