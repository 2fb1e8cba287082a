/*
 * Immutable value holding a query list plus optional state and country codes. Equality, hash and
 * string form cover all three fields. queries must be non-null for equals and hashCode to work;
 * both codes may be null.
 */
package unnamed;

import java.util.List;

public final class DirectQueryPlan {
    public final List queries;
    public final String stateCode;
    public final String countryCode;

    public DirectQueryPlan(String stateCode, String countryCode, List queries) {
        this.queries = queries;
        this.stateCode = stateCode;
        this.countryCode = countryCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DirectQueryPlan)) {
            return false;
        }
        DirectQueryPlan other = (DirectQueryPlan) o;
        return queries.equals(other.queries) && AppUtils.equalsNullable(stateCode, other.stateCode)
                && AppUtils.equalsNullable(countryCode, other.countryCode);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold. With both codes null the result is queries.hashCode() * 31
        // * 31, so for queries hash 1 it is 961.
        int result = queries.hashCode() * 31;
        result = (result + (stateCode == null ? 0 : stateCode.hashCode())) * 31;
        return result + (countryCode != null ? countryCode.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringBuilders.appendToString(new StringBuilder("DirectQueryPlan(queries=").append(queries)
                .append(", stateCode=").append(stateCode).append(", countryCode="), countryCode, ")");
    }
}
