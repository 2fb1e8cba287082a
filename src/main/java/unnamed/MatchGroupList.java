/*
 * Exposes a RegexMatchResult's matcher groups as a list: the size is groupCount plus one, a null
 * group reads as an empty string, and non-String queries return false or -1 before reaching
 * ReadOnlyList's search.
 */
package unnamed;

public final class MatchGroupList extends ReadOnlyList {
    public final RegexMatchResult matcher;

    public MatchGroupList(RegexMatchResult matcher) {
        super(0);
        this.matcher = matcher;
    }

    @Override
    public final int getSize() {
        // A pattern with two groups gives size three, so indices 0 to 2 all reach group.
        return this.matcher.matcher.groupCount() + 1;
    }

    @Override
    public final boolean contains(Object object) {
        if (!(object instanceof String)) {
            return false;
        }
        return super.contains((String)object);
    }

    @Override
    public final Object get(int index) {
        String string = this.matcher.matcher.group(index);
        return string != null ? string : "";
    }

    @Override
    public final int indexOf(Object object) {
        if (!(object instanceof String)) {
            return -1;
        }
        return super.indexOf((String)object);
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (!(object instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String)object);
    }

}
