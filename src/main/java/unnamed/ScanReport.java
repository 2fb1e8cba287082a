/*
 * Generated-style message class with a shared default instance, a lazily built parser and presence
 * bits in zzb. Getters read fields directly and fall back to a default instance for unset message
 * fields. List fields start as the shared InputConfigParser.EMPTY list until a write replaces them
 * with a copy. dispatchOperation answers numbered requests for the parser, the default instance,
 * builders, new instances and the field layout.
 */
package unnamed;

import java.util.List;

public final class ScanReport extends GeneratedMessageBase {
    /**
     * Built on first request in dispatchOperation; volatile so the double-checked locking there
     * publishes a fully built parser.
     */
    private static volatile MessageParser PARSER;
    private static final ScanReport DEFAULT_INSTANCE = new ScanReport();
    private int zzb;
    private long zze;
    private int zzg;
    private boolean zzl;
    private ReportFilter zzq;
    private ReportConfig zzr;
    private PhotoRecord zzs;
    private ReportOptions zzt;
    private ReportExtra zzu;
    private String zzf = "";
    /**
     * zzh, zzi, zzj, zzm and zzn all start as this one shared list object.
     */
    private IndexedList zzh = InputConfigParser.EMPTY;
    private IndexedList zzi = zzh;
    private IndexedList zzj = zzh;
    private String zzk = "";
    private IndexedList zzm = zzh;
    private IndexedList zzn = zzh;
    private String zzo = "";
    private String zzp = "";
    private PrimitiveList zzv = PrimitiveArrayList.EMPTY;

    static {
        // Registers the default instance with GeneratedMessageBase when ScanReport is first
        // loaded.
        GeneratedMessageBase.registerDefaultInstance(ScanReport.class, DEFAULT_INSTANCE);
    }

    public static ScanReportBuilder newBuilder() {
        return (ScanReportBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ScanReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getTagCount() {
        return this.zzm.size();
    }

    public final IndexedList getFolderList() {
        return this.zzn;
    }

    public final String getPath() {
        return this.zzo;
    }

    /**
     * Presence bits in zzb: 0x1 for the timestamp flag, 0x2 for the status code, 0x80 for the
     * filter and 0x200 for the summary.
     */
    public final boolean hasFilter() {
        return (this.zzb & 0x80) != 0x0;
    }

    /**
     * An unset filter reads as ReportFilter's default instance, never null; getSummary does the
     * same with PhotoRecord.
     */
    public final ReportFilter getFilter() {
        final ReportFilter filter = this.zzq;
        if (filter == null) {
            return ReportFilter.getDefaultInstance();
        }
        return filter;
    }

    public final boolean hasSummary() {
        return (this.zzb & 0x200) != 0x0;
    }

    public final PhotoRecord getSummary() {
        final PhotoRecord summary = this.zzs;
        if (summary == null) {
            return PhotoRecord.getDefaultInstance();
        }
        return summary;
    }

    public final PrimitiveList getMapField() {
        return this.zzv;
    }

    /**
     * Copy-on-write: when the current list is not mutable, a mutable copy replaces zzi before set
     * is called. index must lie within the list.
     */
    public final void setItem(final int index, final ReportItem item) {
        IndexedList itemList = this.zzi;
        // Copy the list before writing when it is not mutable
        if (!((ProtoListBase) itemList).isMutable) {
            itemList = ProtoLists.mutableCopy(itemList);
            this.zzi = itemList;
        }
        itemList.set(index, item);
    }

    /**
     * Replaces the list with the shared empty list instead of clearing the old one in place;
     * clearTags does the same for zzm.
     */
    public final void clearSecondaryList() {
        this.zzj = InputConfigParser.EMPTY;
    }

    public final void clearTags() {
        this.zzm = InputConfigParser.EMPTY;
    }

    /**
     * Maps operation codes to results: 1 gives the byte 1, 3 the field layout, 4 a new empty
     * message, 5 a new builder on the default instance, 6 the default instance and 7 the shared
     * parser. Any other code, including 2, reaches throw null and so throws NullPointerException.
     */
    @Override
    public final Object dispatchOperation(final int operation) {
        switch (operation - 1) {
            default: {
                throw null;
            }
            case 6: {
                MessageParser parser = ScanReport.PARSER;
                if (parser == null) {
                    synchronized (ScanReport.class) {
                        parser = ScanReport.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(ScanReport.DEFAULT_INSTANCE);
                            ScanReport.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return ScanReport.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ScanReportBuilder(ScanReport.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ScanReport();
            }
            case 2: {
                // Pairs the default instance with an empty info string and a 24-entry object table
                // that names five element classes.
                final Object[] array = {"", "", "", "", "", ReportEntry.class, "", ReportItem.class, "", ReportRecord.class, "",
                        "", "", ReportValue.class, "", ReportAttribute.class, "", "", "", "", "", "", "", ""};
                final ScanReport scanReport = ScanReport.DEFAULT_INSTANCE;
                return new RawMessageInfo2(scanReport, "", array);
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    public final boolean hasTimestampFlag() {
        return (this.zzb & 0x1) != 0x0;
    }

    public final long getTimestamp() {
        return this.zze;
    }

    public final boolean hasStatusCode() {
        return (this.zzb & 0x2) != 0x0;
    }

    public final String getLabel() {
        return this.zzf;
    }

    public final IndexedList getEmptyList() {
        return this.zzh;
    }

    public final int getItemCount() {
        return this.zzi.size();
    }

    public final ReportItem getItem(final int index) {
        return (ReportItem)this.zzi.get(index);
    }

    public final List getSecondaryList() {
        return this.zzj;
    }

    public final IndexedList getTagList() {
        return this.zzm;
    }
}
