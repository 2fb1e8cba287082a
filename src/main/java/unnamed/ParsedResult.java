/*
 * Unpacks a three-part TaggedHolder into typed fields. primary becomes SourceInfo, secondary
 * becomes Integer and tertiary becomes LongSextet, and a part of any other type throws
 * ClassCastException.
 */
package unnamed;

public final class ParsedResult {
    public final SourceInfo source;
    public final Integer index;
    public final LongSextet payload;

    public ParsedResult(TaggedHolder parsePhaseResult) {
        this.source = (SourceInfo) parsePhaseResult.primary;
        this.index = (Integer) parsePhaseResult.secondary;
        this.payload = (LongSextet) parsePhaseResult.tertiary;
    }
}
