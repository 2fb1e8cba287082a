/*
 * Copies six fields of a SysInfoCache into Long fields, casting each one. A non-Long value throws
 * ClassCastException, while null stays null.
 */
package unnamed;

public final class LongSextet {
    public final Long first;
    public final Long second;
    public final Long third;
    public final Long fourth;
    public final Long fifth;
    public final Long sixth;

    public LongSextet(SysInfoCache cache) {
        this.first = (Long) cache.source;
        this.second = (Long) cache.label;
        this.third = (Long) cache.state;
        this.fourth = (Long) cache.flag;
        this.fifth = (Long) cache.holder;
        this.sixth = (Long) cache.extra;
    }
}
