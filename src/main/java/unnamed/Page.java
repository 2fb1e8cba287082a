/*
 * Immutable pair of a list of items and an optional next token, with value equality, hashing and a
 * readable string form.
 */
package unnamed;

import java.util.List;

public final class Page {
    public final List items;
    public final String nextToken;

    public Page(List list, String str) {
        // items must be non-null, or construction fails with NullPointerException; nextToken may
        // be null.
        list.getClass();
        this.items = list;
        this.nextToken = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Page)) {
            return false;
        }
        Page page = (Page) obj;
        if (!AppUtils.equalsNullable(this.items, page.items)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.nextToken, page.nextToken)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is items' hash times 31 plus the token's hash, or plus 0 for a null token. For
        // example, a page with no token and a list hashing to 2 gives 62.
        int hashCode = this.items.hashCode() * 31;
        String str = this.nextToken;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Page(items=" + this.items + ", nextToken=" + this.nextToken + ")";
    }
}
