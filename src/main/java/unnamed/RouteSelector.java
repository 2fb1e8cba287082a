/*
 * Value object pairing a set of routes with an optional ParcelWriter filter. EMPTY is built from
 * an empty list and has no filter. equals compares both fields, the filter null-safely.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class RouteSelector {
    public static final RouteSelector EMPTY;
    public final Set routes;
    public final ParcelWriter filter;

    static {
        ArrayList arrayList = new ArrayList();
        EMPTY = new RouteSelector(CollectionUtils.toSet(arrayList), null);
    }

    public RouteSelector(Set set, ParcelWriter parcelWriter) {
        this.routes = set;
        this.filter = parcelWriter;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument or one of another type falls through to false.
        if (obj instanceof RouteSelector) {
            RouteSelector other = (RouteSelector) obj;
            if (other.routes.equals(this.routes) && AppUtils.equalsNullable(other.filter, this.filter)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is (1517 + routes)*41 + filter, with 0 when there is no filter. If toSet
        // returns an empty set, whose hash is 0, EMPTY hashes to 1517*41 = 62197.
        int hashCode = 1517 + this.routes.hashCode();
        int result = hashCode * 41;
        ParcelWriter parcelWriter = this.filter;
        return result + (parcelWriter != null ? parcelWriter.hashCode() : 0);
    }
}
