/*
 * Static helpers over ValueSequence for joining, counting, slicing, materializing and wrapping.
 * drop and take return early on zero. They delegate to SliceableSequence when possible and
 * otherwise wrap the sequence, while negative counts go to Preconditions2.failArgument. asSequence
 * wraps an iterator in an IteratorSequence and then in a ConstrainedSequence, which constrainOnce
 * never nests twice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Sequences extends SequenceBase {
    public static String joinToString(ValueSequence sequence, String separator) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        Iterator iterator = sequence.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            // Counting from 1 puts the separator before every element but the first, so a, b, c
            // with ", " joins to "a, b, c".
            n++;
            if (n > 1) {
                stringBuilder.append(separator);
            }
            ElementAppender.appendElement(stringBuilder, iterator.next(), null);
        }
        stringBuilder.append("");
        String string2 = stringBuilder.toString();

        return string2;
    }

    public static int count(ValueSequence sequence) {
        int n = 0;
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            iterator.next();
            ++n;
            // n turns negative only after wrapping past Integer.MAX_VALUE, which routes to
            // throwCountOverflow.
            if (n >= 0) continue;
            CollectionHelpers.throwCountOverflow();
            throw null;
        }
        return n;
    }

    public static ValueSequence drop(ValueSequence sequence, int n) {
        if (n >= 0) {
            if (n == 0) {
                // drop(0) returns the same sequence, while take(0) returns the empty
                // NoElementsSequence singleton.
                return sequence;
            }
            if (sequence instanceof SliceableSequence) {
                return ((SliceableSequence)sequence).drop(n);
            }
            return new DroppingSequence(sequence, n);
        }
        // The message joins the count with the two fragments; the null return is reached only if
        // failArgument returns.
        Preconditions2.failArgument(CaseConverter.formatMessage(n, "Requested element count ", " is less than zero."));
        return null;
    }

    public static ValueSequence take(ValueSequence sequence, int n) {
        if (n >= 0) {
            if (n == 0) {
                return NoElementsSequence.INSTANCE;
            }
            if (sequence instanceof SliceableSequence) {
                return ((SliceableSequence)sequence).take(n);
            }
            return new TakingSequence(sequence, n);
        }
        Preconditions2.failArgument(CaseConverter.formatMessage(n, "Requested element count ", " is less than zero."));
        return null;
    }

    public static List toList(ValueSequence sequence) {
        Iterator iterator = sequence.iterator();
        // No elements give NoElementsList.INSTANCE, one element gives a singleton list, and more
        // give a new ArrayList in iteration order.
        if (iterator.hasNext()) {
            Object object = iterator.next();
            if (!iterator.hasNext()) {
                return CollectionHelpers.singletonList(object);
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(object);
            while (iterator.hasNext()) {
                arrayList.add(iterator.next());
            }
            return arrayList;
        }
        return NoElementsList.INSTANCE;
    }

    public static ValueSequence asSequence(final Iterator iterator) {
        return Sequences.constrainOnce(new IteratorSequence(iterator, (byte) 2));
    }

    public static ValueSequence constrainOnce(ValueSequence sequence) {
        // A sequence that is already constrained is returned as it is, so repeated calls do not
        // stack wrappers.
        if (sequence instanceof ConstrainedSequence) {
            return sequence;
        }
        return new ConstrainedSequence(sequence);
    }

    public static FilteredIterable mapFiltered(ValueSequence sequence, Transform transform) {
        MappingSequence mappingSequence = new MappingSequence(sequence, transform);
        // Elements are mapped first and then filtered by a shared lambda, with false passed as the
        // FilteredIterable flag.
        SharedLambda predicate = new SharedLambda((byte) 9);
        return new FilteredIterable(mappingSequence, false, predicate);
    }
}
