/*
 * Caches serializers per class key. get uses a one-argument function of the key. invoke2 uses a
 * two-argument function of the key and a type-argument list, and caches its results per wrapped
 * argument list. Both look up a SoftEntry in a SoftCache by ActionBarHelper.keyOf(key) and fill
 * its soft reference under the entry's lock. The garbage collector may therefore clear a cached
 * value, and a later call rebuilds it. get needs an instance built from a Function1 and invoke2
 * one built from a Function2; otherwise the cast throws ClassCastException.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MemoizedFunction implements Sink2, Memoizer {
    public final BaseFunction function;
    public final SoftCache cache;

    public MemoizedFunction(Function1 function1) {
        this.function = function1;
        this.cache = new SoftCache();
    }

    @Override
    public Serializer get(KClassHandle key) {
        Object obj = this.cache.get(ActionBarHelper.keyOf(key));
        // The cache must return an entry for every key; a null fails here with
        // NullPointerException.
        obj.getClass();
        SoftEntry softEntry = (SoftEntry) obj;
        Object holder = softEntry.ref.get();
        if (holder == null) {
            synchronized (softEntry) {
                // Read again under the lock, so threads that all found the reference cleared
                // create one Holder, not several.
                holder = softEntry.ref.get();
                if (holder == null) {
                    // The serializer is wrapped in a Holder, so even a null result is cached
                    // behind a non-null referent.
                    holder = new Holder((Serializer) ((Function1) this.function).invoke(key));
                    softEntry.ref = new SoftReference<>(holder);
                }
            }
        }
        return ((Holder) holder).serializer;
    }

    public MemoizedFunction(Function2 function2) {
        this.function = function2;
        this.cache = new SoftCache();
    }

    @Override
    public Object invoke2(KClassHandle key, ArrayList list) {
        Object obj = this.cache.get(ActionBarHelper.keyOf(key));
        obj.getClass();
        SoftEntry softEntry = (SoftEntry) obj;
        Object yh = softEntry.ref.get();
        if (yh == null) {
            synchronized (softEntry) {
                yh = softEntry.ref.get();
                if (yh == null) {
                    yh = new ResultCache();
                    softEntry.ref = new SoftReference<>(yh);
                }
            }
        }
        ResultCache yh2 = (ResultCache) yh;
        // Each argument is wrapped in KTypeWrapper to form the map key, while the function still
        // receives the original list.
        ArrayList arrayList = new ArrayList<>(ListUtils.capacityOf(list, 10));
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object obj2 = list.get(i);
            arrayList.add(new KTypeWrapper((Argument) obj2));
        }
        ConcurrentHashMap results = yh2.results;
        Object zd = results.get(arrayList);
        if (zd == null) {
            Object value;
            try {
                value = (Serializer) ((Function2) this.function).invoke(key, list);
            } catch (Throwable th) {
                // A thrown failure is cached as kotlin.Result.Failure, so the same arguments later
                // return that object without calling the function again.
                value = new kotlin.Result.Failure(th);
            }
            SuccessResult2 zd2 = new SuccessResult2(value);
            // putIfAbsent keeps the first stored result when two threads compute at once, and both
            // then return that stored value.
            zd = results.putIfAbsent(arrayList, zd2);
            if (zd == null) {
                zd = zd2;
            }
        }
        return ((SuccessResult2) zd).value;
    }
}
