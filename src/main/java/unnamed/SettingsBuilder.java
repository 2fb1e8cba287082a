/*
 * Builder for wq1 settings. It either copies an existing wq1 or starts from defaults, then holds
 * seven boolean flags, a sparse array of per-type maps, and a sparse boolean array. a() builds a
 * new wq1 from the builder's current state. The setter overrides update inherited dy7 fields, some
 * through super and some by direct writes, and return this so calls can be chained.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SettingsBuilder extends dy7 {
    public final SparseArray headersByType;
    public final SparseBooleanArray enabledFlags;
    public final boolean allowCache;
    public final boolean allowRetry;
    public final boolean allowRedirect;
    public final boolean allowCompression;
    public final boolean allowKeepAlive;
    public final boolean allowSsl;
    public final boolean allowProxy;

    /**
     * Copy constructor. super(0) runs first, then c(parameters), and only after that are this
     * class's own fields copied from parameters.
     */
    public SettingsBuilder(wq1 parameters) {
        super(0);
        c(parameters);
        this.allowCache = parameters.y;
        this.allowRetry = parameters.z;
        this.allowRedirect = parameters.A;
        this.allowCompression = parameters.B;
        this.allowKeepAlive = parameters.C;
        this.allowSsl = parameters.D;
        this.allowProxy = parameters.E;
        SparseArray sparseArray = parameters.F;
        // Copying each inner map into a new HashMap stops later changes to this builder's maps
        // from reaching the source parameters, and the reverse.
        SparseArray sparseArray2 = new SparseArray();
        // deep copy: each entry gets its own map
        for (int i = 0; i < sparseArray.size(); i++) {
            sparseArray2.put(sparseArray.keyAt(i), new HashMap((Map) sparseArray.valueAt(i)));
        }
        this.headersByType = sparseArray2;
        // SparseBooleanArray.clone gives this builder its own flag array, separate from the
        // source.
        this.enabledFlags = parameters.G.clone();
    }

    @Override // ey7
    public final ey7 a() {
        return new wq1(this);
    }

    @Override
    public final dy7 b(int i) {
        super.b(i);
        return this;
    }

    /**
     * e and i write the base fields v and u directly instead of calling super; i first passes the
     * array through ek3.p.
     */
    @Override
    public final dy7 e(int i) {
        this.v = i;
        return this;
    }

    @Override
    public final dy7 f(by7 override) {
        super.f(override);
        return this;
    }

    @Override
    public final dy7 g(String str) {
        super.g(str);
        return this;
    }

    @Override
    public final dy7 h(String[] strArr) {
        super.h(strArr);
        return this;
    }

    @Override
    public final dy7 i(String[] strArr) {
        this.u = ek3.p(strArr);
        return this;
    }

    @Override
    public final dy7 j(String str) {
        super.j(str);
        return this;
    }

    @Override
    public final dy7 k(String[] strArr) {
        super.k(strArr);
        return this;
    }

    /**
     * l() always clears t, while m(boolean) sets r to the given value.
     */
    @Override
    public final dy7 l() {
        this.t = false;
        return this;
    }

    @Override
    public final dy7 m(boolean z) {
        this.r = z;
        return this;
    }

    @Override
    public final dy7 n(int i, boolean z) {
        super.n(i, z);
        return this;
    }

    /**
     * Replaces rather than appends: x is cleared before the set's elements are added, so an empty
     * set leaves x empty.
     */
    public final dy7 addAllowedTypes(Set set) {
        this.x.clear();
        this.x.addAll(set);
        return this;
    }

    /**
     * Default builder: empty maps and flags, all seven booleans true, with the base built through
     * its no-argument constructor.
     */
    public SettingsBuilder() {
        this.headersByType = new SparseArray();
        this.enabledFlags = new SparseBooleanArray();
        this.allowCache = true;
        this.allowRetry = true;
        this.allowRedirect = true;
        this.allowCompression = true;
        this.allowKeepAlive = true;
        this.allowSsl = true;
        this.allowProxy = true;
    }
}
