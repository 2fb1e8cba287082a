/*
 * Wraps a java.lang.Class so it can report qualified and simple names, test instances, and compare
 * equal to other wrappers. A static table gives each of 23 listed function-like classes its list
 * index, and isInstanceOf sends instance checks for those classes to AnalyticsLogger.r with that
 * index. For every other class it uses Class.isInstance. Names come first from ActionBarHelper
 * lookups on the JVM name and fall back to Java reflection names. Equality and hashing both use
 * the value ActionBarHelper.v returns, not the wrapped class directly.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ClassReferenceImpl implements CompositeListener, tr0 {
    /**
     * Built once in the static block and never modified afterwards; maps each listed class to its
     * zero-based position, e.g. Function0 to 0 and Function4 to 4.
     */
    public static final Map primitiveIds;
    public final Class jClass;

    static {
        Class[] functionClasses = {Function0.class, Function1.class, Function2.class, Function3.class, Function4.class, wt2.class, xt2.class, yt2.class, ProviderRegistry.class, au2.class, et2.class, gt2.class, ht2.class, it2.class, jt2.class, kt2.class, lt2.class, mt2.class, nt2.class, KeyMarker.class, qt2.class, rt2.class, DensityMarker.class};
        Iterable iterable = (Iterable) nu0.N(functionClasses);
        ArrayList arrayList = new ArrayList(nu0.w(iterable, 10));
        int i = 0;
        // map each class to its position in the list
        for (Object obj : iterable) {
            int i2 = i + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE; if nu0.a0 returns, throw
            // null raises a NullPointerException.
            if (i < 0) {
                nu0.a0();
                throw null;
            }
            arrayList.add(new Attribute((Class) obj, Integer.valueOf(i)));
            i = i2;
        }
        primitiveIds = bh4.V0(arrayList);
    }

    public ClassReferenceImpl(Class cls) {
        cls.getClass();
        this.jClass = cls;
    }

    @Override // unnamed.tr0
    public final Class b() {
        return this.jClass;
    }

    /**
     * Returns the fully qualified name, or null for anonymous and local classes, which have no
     * such name.
     */
    public final String getPreferredName() {
        Class cls = this.jClass;
        cls.getClass();
        String str = null;
        if (cls.isAnonymousClass() || cls.isLocalClass()) {
            return null;
        }
        if (!cls.isArray()) {
            // A non-null result from ActionBarHelper.f takes precedence over the Java canonical
            // name.
            String f = ActionBarHelper.f(cls.getName());
            if (f == null) {
                return cls.getCanonicalName();
            }
            return f;
        }
        // An array of primitives whose component name ActionBarHelper.f maps gets the mapped name
        // plus "Array". Every other array, including object arrays, reports "kotlin.Array".
        Class<?> componentType = cls.getComponentType();
        if (componentType.isPrimitive()) {
            String f2 = ActionBarHelper.f(componentType.getName());
            if (f2 != null) {
                str = f2.concat("Array");
            }
        }
        if (str == null) {
            return "kotlin.Array";
        }
        return str;
    }

    /**
     * Returns the short name. Anonymous classes give null, local classes are named through di7
     * helpers, and other classes use an ActionBarHelper.T mapping or else getSimpleName. Arrays
     * follow the same suffix rule as getPreferredName, with "Array" as the fallback.
     */
    public final String getRelativeName() {
        String sb;
        Class cls = this.jClass;
        cls.getClass();
        if (cls.isAnonymousClass()) {
            return null;
        }
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            // di7 receives the simple name twice plus a delimiter: the enclosing method or
            // constructor name followed by '$', or '$' alone when the class has neither.
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                sb = di7.W0(simpleName, enclosingMethod.getName() + "$", simpleName);
            } else {
                Constructor<?> enclosingConstructor = cls.getEnclosingConstructor();
                if (enclosingConstructor != null) {
                    sb = di7.W0(simpleName, enclosingConstructor.getName() + "$", simpleName);
                } else {
                    sb = di7.V0('$', simpleName, simpleName);
                }
            }
            return sb;
        } else if (!cls.isArray()) {
            String T = ActionBarHelper.T(cls.getName());
            if (T == null) {
                return cls.getSimpleName();
            }
            return T;
        } else {
            Class<?> componentType = cls.getComponentType();
            String str = null;
            if (componentType.isPrimitive()) {
                String T2 = ActionBarHelper.T(componentType.getName());
                if (T2 != null) {
                    str = T2.concat("Array");
                }
            }
            if (str == null) {
                return "Array";
            }
            return str;
        }
    }

    /**
     * Classes listed in primitiveIds are checked by their index through AnalyticsLogger.r; all
     * other classes end in Class.isInstance.
     */
    public final boolean isInstanceOf(Object obj) {
        Class cls = this.jClass;
        cls.getClass();
        Map map = primitiveIds;
        map.getClass();
        Number number = (Integer) map.get(cls);
        if (number != null) {
            return AnalyticsLogger.r(number.intValue(), obj);
        }
        // Class.isInstance is always false for a primitive class such as int.class, so a primitive
        // is first mapped to another Class through n86.a and ActionBarHelper.v.
        if (cls.isPrimitive()) {
            cls = ActionBarHelper.v(n86.a(cls));
        }
        return cls.isInstance(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when ActionBarHelper.v yields equal results for both; hashCode
        // uses the same value, so equal wrappers hash alike.
        if (!(obj instanceof ClassReferenceImpl) || !ActionBarHelper.v(this).equals(ActionBarHelper.v((CompositeListener) obj))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ActionBarHelper.v(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
