/*
 * Value holder for one non-null session ID: equality and hash code depend on the ID alone, and
 * toString gives "SessionDetails(sessionId=...)".
 */
package unnamed;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        // A null ID throws NullPointerException here, which lets hashCode dereference the field
        // without a check.
        sessionId.getClass();
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionDetails)) return false;

        SessionDetails that = (SessionDetails) other;
        return AppUtils.equalsNullable(this.sessionId, that.sessionId);
    }

    @Override
    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return CaseConverter.appendAndClose(new StringBuilder("SessionDetails(sessionId="), this.sessionId, ')');
    }
}
