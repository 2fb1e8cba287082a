/*
 * Packs many unrelated two-argument callbacks into one Function2. The opcode given at construction
 * picks the branch in invoke, and that branch casts the target to the type it needs, so a target
 * that doesn't match its opcode fails with a ClassCastException on the first call. The branches do
 * rectangle hit tests, collect flow items, clamp a converted number, handle purchase callbacks,
 * post delayed runnables, fill multi-valued maps, search text, save two preference strings and
 * write HTTP headers. Calls share no state beyond the target's own fields.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Handler;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.bravazo.sharedlibrary.IAPActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.NoSuchElementException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

public final class DispatchingFunction2 implements Function2 {

    /**
     * Values 7, 8 and 9, anything above 14 and any negative byte all fall to the header-writing
     * default branch.
     */
    public final byte opcode;
    /**
     * The receiver for the chosen branch; its runtime type must match what that branch casts it
     * to.
     */
    public final Object target;

    public DispatchingFunction2(Object target, byte opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.opcode) {
            case 0: {
                BitmapUtil util = (BitmapUtil) this.target;
                RectF firstRect = (RectF) arg1;
                RectF secondRect = (RectF) arg2;
                // Both RectFs are copied into Rect2 form so the tests below read plain fields.
                Rect2 bounds = BoundsFactory.toBounds(firstRect);
                Rect2 other = BoundsFactory.toBounds(secondRect);
                boolean result;
                switch (util.kind) {
                    // Kind 14 tests overlap with strict comparisons, so two rectangles that only
                    // share an edge do not intersect.
                    case 14:
                        result = bounds.intersects(other);
                        break;
                    default: {
                        // The packed point holds x in the high 32 bits and y in the low 32 bits.
                        long origin = bounds.packedOrigin();
                        float x = Float.intBitsToFloat((int) (origin >> 32));
                        float y = Float.intBitsToFloat((int) (origin & 0xffffffffL));
                        // Tests whether the first rectangle's top-left corner lies in the other:
                        // left and top are inclusive, right and bottom exclusive. With other = (0,
                        // 0, 10, 10), the corner (5, 5) gives true and (10, 5) gives false. The
                        // non-short-circuit & evaluates every comparison.
                        boolean afterLeft = x >= other.left;
                        result = x < other.right & afterLeft & y >= other.top & y < other.bottom;
                        break;
                    }
                }
                return result;
            }
            case 1: {
                // arg1 is ignored, and arg2 is checked against three types independently, so a
                // value that implements more than one is handled by each matching step.
                Context2 context = (Context2) this.target;
                if (arg2 instanceof FlowItem) {
                    FlowItem item = (FlowItem) arg2;
                    FlowListener listener = (FlowListener) context.flowListener;
                    // The listener is created on the first FlowItem and stored on the context, so
                    // later items reuse it.
                    if (listener == null) {
                        listener = new FlowListener();
                        context.flowListener = listener;
                    }
                    // Each item goes into the listener and also into the context's item list,
                    // which must implement ItemList.
                    listener.insert(item);
                    ((ItemList) context.items).add(item);
                }
                if (arg2 instanceof Event) {
                    context.handle((Event) arg2);
                }
                if (arg2 instanceof DlnaBinding) {
                    ((DlnaBinding) arg2).release();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ValueConverter converter = (ValueConverter) this.target;
                SourceNode node = (SourceNode) arg1;
                Integer index = (Integer) arg2;
                // A negative converted value is clamped to zero, so -3 becomes 0 and 7 stays 7; a
                // boxed Long is returned.
                return Math.max(((Number) converter.invoke(node, index)).longValue(), 0L);
            }
            case 3: {
                RequestRecord cached = (RequestRecord) this.target;
                CustomerInfo info = (CustomerInfo) arg1;
                PurchasesError error = (PurchasesError) arg2;
                // The request record is released whatever the customer info and error values are.
                IapManager2.dispatcher.release(cached);
                return Unit.INSTANCE;
            }
            case 4: {
                IAPActivity activity = (IAPActivity) this.target;
                Runnable runnable = (Runnable) arg1;
                // arg2 must be a non-null Long, because unboxing null throws.
                long delay = (Long) arg2;
                int code = IAPActivity.requestCode;
                // The delay goes straight to Handler.postDelayed, in milliseconds, on the
                // activity's handler.
                activity.handler.postDelayed(runnable, delay);
                return Unit.INSTANCE;
            }
            case 5: {
                SwitchHandler handler = (SwitchHandler) this.target;
                CustomerInfo info = (CustomerInfo) arg1;
                PurchasesError error = (PurchasesError) arg2;
                int code = IAPActivity.requestCode;
                // The switch handler is told it succeeded exactly when no error was passed; the
                // customer info is not read.
                handler.handle(error == null);
                return Unit.INSTANCE;
            }
            case 6: {
                Handler handler = (Handler) this.target;
                Runnable runnable = (Runnable) arg1;
                long delay = (Long) arg2;
                // Same as opcode 4, but on a Handler passed directly as the target.
                handler.postDelayed(runnable, delay);
                return Unit.INSTANCE;
            }
            case 10: {
                ValueBox box = (ValueBox) this.target;
                String key = (String) arg1;
                List values = (List) arg2;
                // Adds every value under the one key; opcode 14 does the same through a
                // BoxHolder's box.
                box.putAll(key, (Iterable) values);
                return Unit.INSTANCE;
            }
            case 11: {
                char[] chars = (char[]) this.target;
                CharSequence sequence = (CharSequence) arg1;
                int startIndex = (Integer) arg2;
                int index = StringUtils.indexOfAny(sequence, chars, startIndex, false);
                Object result = null;
                // The result pairs the found index with length 1, because opcode 11 matches single
                // characters; a miss returns null.
                if (index >= 0) {
                    result = new Attribute(index, 1);
                }
                return result;
            }
            case 12: {
                List strings = (List) this.target;
                CharSequence sequence = (CharSequence) arg1;
                int startIndex = (Integer) arg2;
                // The target list of strings is the candidate set, and the result is a (position,
                // length) pair for the earliest match, or null.
                Collection candidates = (Collection) strings;
                Attribute match;
                search:
                {
                    // A single candidate uses a plain substring search; the size checks below
                    // repeat what size() already established.
                    if (candidates.size() == 1) {
                        Iterable iterable = (Iterable) candidates;
                        Object single;
                        if (iterable instanceof List) {
                            List list = (List) iterable;
                            int size = list.size();
                            if (size == 0) {
                                throw new NoSuchElementException("List is empty.");
                            }
                            if (size != 1) {
                                throw new IllegalArgumentException("List has more than one element.");
                            }
                            single = list.get(0);
                        } else {
                            Iterator iterator = iterable.iterator();
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException("Collection is empty.");
                            }
                            single = iterator.next();
                            if (iterator.hasNext()) {
                                throw new IllegalArgumentException("Collection has more than one element.");
                            }
                        }
                        String string = (String) single;
                        int index = StringUtils.indexOf(sequence, string, startIndex, false, 4);
                        if (index >= 0) {
                            match = new Attribute(index, string);
                        } else {
                            match = null;
                        }
                    } else {
                        // With zero or several candidates, every position from the start up to
                        // sequence.length() inclusive is tried in order, and a negative start is
                        // treated as 0.
                        startIndex = startIndex < 0 ? 0 : startIndex;
                        // The step is 1, so last equals sequence.length(), and the scan runs only
                        // when startIndex is at most that length.
                        IntProgression range = IntProgression.Companion.fromClosedRange(startIndex, sequence.length(), 1);
                        int step = range.getStep();
                        int last = range.getLast();
                        if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                            while (true) {
                                String found = null;
                                // At each position the candidates are tried in iteration order,
                                // and the first whose whole text matches there wins, even if a
                                // later one is longer. For "a=b;c" with candidates [";", "="] from
                                // 0, position 1 matches "=", giving (1, 1).
                                Iterator iterator = candidates.iterator();
                                while (iterator.hasNext()) {
                                    String candidate = (String) iterator.next();
                                    boolean matches;
                                    if (sequence instanceof String) {
                                        matches = candidate.regionMatches(0, (String) sequence, startIndex, candidate.length());
                                    } else {
                                        matches = StringUtils.regionMatches(candidate, 0, sequence, startIndex, candidate.length(), false);
                                    }
                                    if (matches) {
                                        found = candidate;
                                        break;
                                    }
                                }
                                if (found != null) {
                                    match = new Attribute(startIndex, found);
                                    break search;
                                }
                                // Reaching the last position without a match leaves the loop with
                                // null; an empty candidate set always ends this way.
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                Object result = null;
                if (match != null) {
                    // The matched string is replaced by its length, so this branch returns the
                    // same (position, length) shape as opcode 11.
                    Object position = match.first;
                    Integer length = ((String) match.second).length();
                    result = new Attribute(position, length);
                }
                return result;
            }
            case 13: {
                SharedPreferences preferences = (SharedPreferences) this.target;
                String license = (String) arg1;
                String job = (String) arg2;
                // Both strings are written in one edit; apply() updates memory at once and writes
                // to disk asynchronously.
                preferences.edit().putString("reported_user_job_license", license).putString("reported_user_job", job).apply();
                return Unit.INSTANCE;
            }
            case 14: {
                BoxHolder holder = (BoxHolder) this.target;
                String key = (String) arg1;
                List values = (List) arg2;
                holder.box.putAll(key, (Iterable) values);
                return Unit.INSTANCE;
            }
            default: {
                // Writes one header's values, skipping Content-Length and Content-Type entirely.
                HeaderWriter writer = (HeaderWriter) this.target;
                String name = (String) arg1;
                List values = (List) arg2;
                Unit unit = Unit.INSTANCE;
                if (!"Content-Length".equals(name) && !"Content-Type".equals(name)) {
                    // Names in the multi-valued set are sent once per value. The lookup is
                    // case-sensitive, so a name with different casing takes the joined path.
                    if (HeaderNames.multiValued.contains(name)) {
                        for (String value : (List<String>) values) {
                            writer.send(name, value);
                        }
                    } else {
                        // Other headers become one line. Cookie values are joined with "; ", so
                        // ["a=1", "b=2"] gives "a=1; b=2". All others are joined with ",", so
                        // ["x", "y"] gives "x,y". The -1 limit means nothing is truncated.
                        String separator = "Cookie".equals(name) ? "; " : ",";
                        writer.send(name, CollectionsKt.joinToString((Iterable) values, separator, "", "", -1, "...", null));
                    }
                }
                return unit;
            }
        }
    }

    // The kinds on Compose's snapshot and pointer internals and on the HTTP client's header
    // plumbing use these small library-internal types.

    /** A hit-test helper (library-internal): which test it makes. */
    public static final class BitmapUtil {
        /**
         * 14 selects the overlap test, and any other value selects the corner-in-rectangle test.
         */
        public byte kind;
    }

    /** A rectangle as a layout library holds it (library-internal). */
    public static final class Rect2 {
        public float left;
        public float top;
        public float right;
        public float bottom;

        public Rect2(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public boolean intersects(Rect2 other) {
            // Uses strict inequalities on all four sides, so rectangles that only touch along an
            // edge do not count as overlapping.
            return right > other.left && other.right > left && bottom > other.top && other.bottom > top;
        }

        /** The top-left corner packed as two float bit patterns: x high, y low. */
        public long packedOrigin() {
            // The low half is masked so that sign extension of top's bits cannot overwrite x in
            // the high half.
            return ((long) Float.floatToRawIntBits(left) << 32) | (Float.floatToRawIntBits(top) & 0xffffffffL);
        }
    }

    /** Makes a Rect2 from an Android RectF (library-internal). */
    public static final class BoundsFactory {
        public static Rect2 toBounds(RectF rect) {
            return new Rect2(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /** A value that goes into a flow listener (library-internal). */
    public interface FlowItem {
    }

    /** A packed set's storage (library-internal), filled as items arrive. */
    public static final class FlowListener {
        public Object[] elements = new Object[0];
        public long[] metadata = new long[0];
        private final List inserted = new ArrayList();

        public void insert(Object item) {
            // insert and add both append here, in arrival order.
            inserted.add(item);
        }

        public void add(Object item) {
            inserted.add(item);
        }
    }

    /** The items a context collected (library-internal). */
    public interface ItemList {
        void add(Object item);
    }

    /** An event a context handles (library-internal). */
    public interface Event {
    }

    /** A binding released when it reaches the context (library-internal). */
    public interface DlnaBinding {
        void release();
    }

    /** Where kind 1 keeps what it collects (library-internal). */
    public abstract static class Context2 {
        /**
         * Starts as null; kind 1 fills it with a FlowListener on the first FlowItem.
         */
        public Object flowListener;
        /**
         * Must implement ItemList, since kind 1 casts it before adding.
         */
        public Object items;

        public abstract void handle(Event event);
    }

    /** A node a converter reads (library-internal). */
    public interface SourceNode {
    }

    /** Told whether an identity switch succeeded. */
    public interface SwitchHandler {
        void handle(boolean succeeded);
    }

    /** A multi-valued string map (library-internal). */
    public interface ValueBox {
        void putAll(String key, Iterable values);
    }

    /** Holds a ValueBox (library-internal). */
    public static final class BoxHolder {
        public ValueBox box;
    }

    /** Sends one header line (library-internal). */
    public interface HeaderWriter {
        void send(String name, String value);
    }

    /** The date headers, each sent once per value rather than joined. */
    public static final class HeaderNames {
        public static final Set multiValued = new java.util.HashSet(java.util.Arrays.asList(
                "Date", "Expires", "Last-Modified", "If-Modified-Since", "If-Unmodified-Since"));
    }
}
