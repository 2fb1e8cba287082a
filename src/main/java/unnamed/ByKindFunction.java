package unnamed;

import android.util.JsonReader;
import android.util.Log;

import java.util.Optional;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.function.Function;

/**
 * Applies one of several unrelated conversions to its argument, chosen by the kind byte fixed at
 * construction. Each call casts the argument to the type its kind expects, so a wrong input type
 * fails with a ClassCastException. Kinds without a matching case fall to the default, which
 * returns a new empty LinkedList.
 */
public final class ByKindFunction implements Function {
    public final byte kind;

    public ByKindFunction(byte b) {
        this.kind = b;
    }

    /**
     * Both compositions use the default Function behaviour, applying this function after or before
     * the given one.
     */
    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 counts set bits, e.g. 6 (binary 110) gives 2.
                return Integer.valueOf(Integer.bitCount(((Integer) obj).intValue()));
            case 1:
                // Kinds 1 and 12 apply the same AlbumLoader.fromThrowable conversion to a
                // Throwable.
                return AlbumLoader.fromThrowable((Throwable) obj);
            case 2:
                // Whole-valued doubles become Integers: 3.0 gives 3, while 3.5 or any non-Double
                // passes through unchanged. A double printed in exponent form, such as 1.0E10,
                // does not end in ".0" and stays a Double.
                return ((obj instanceof Double) && obj.toString().endsWith(".0")) ? Integer.valueOf(((Double) obj).intValue()) : obj;
            case 3:
                return obj.toString();
            case 4:
                // Each call returns a new HashMap, so callers never share one.
                return new HashMap();
            case 5:
                String name = ((File) obj).getName();
                // c starts at the largest char, so any name other than the two listed falls to the
                // default and yields 0. The hash switch only narrows candidates before equals
                // confirms the match; trigger-type-anomaly maps to 8 and trigger-type-oom to 7.
                char c = 65535;
                switch (name.hashCode()) {
                    case -807062458:
                        if (name.equals("trigger-type-anomaly")) {
                            c = 0;
                            break;
                        }
                        break;
                    case -76084719:
                        if (name.equals("trigger-type-oom")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        return 8;
                    case 1:
                        return 7;
                    default:
                        return 0;
                }
            // Kinds 6, 8 and 9 (library code: Crashlytics' profiling file reader and JSON/array
            // adapters) are kept in ByKindFunctionLibraryCopy; no app code constructs them.
            case 7: {
                // Kinds 7 and 11 cast the argument to String and return a new empty list on each
                // call, a LinkedList and an ArrayList respectively.
                String str = (String) obj;
                return new LinkedList();
            }
            case 10:
                // Kind 10 returns a sequential stream over the collection.
                return ((Collection) obj).stream();
            case 11: {
                String str2 = (String) obj;
                return new ArrayList();
            }
            case 12:
                return AlbumLoader.fromThrowable((Throwable) obj);
            default: {
                // The default kind's header-name input (library code) is kept in
                // ByKindFunctionLibraryCopy.
                return new LinkedList();
            }
        }
    }
}
