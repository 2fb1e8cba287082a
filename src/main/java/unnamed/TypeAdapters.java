/*
 * At class initialization, builds a registry that maps report classes to their encoder singletons
 * and exposes it as serializerRegistry. Each class is put into the specific map and removed from
 * the generic map, so no class sits in both, and the generic map ends up empty. Copies of both
 * maps are handed to AnalyticsClient.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeAdapters {
    public static final AnalyticsClient serializerRegistry;
    static {
        HashMap specifics = new HashMap<>();
        HashMap generics = new HashMap<>();

        specifics.put(TypeAdapters.class, TypeAdaptersEncoder.INSTANCE);
        generics.remove(TypeAdapters.class);
        specifics.put(ReportPayload.class, ReportPayloadEncoder.INSTANCE);
        generics.remove(ReportPayload.class);
        specifics.put(ReportWindow.class, ReportWindowEncoder.INSTANCE);
        generics.remove(ReportWindow.class);
        specifics.put(SourceReport.class, SourceReportEncoder.INSTANCE);
        generics.remove(SourceReport.class);
        specifics.put(DroppedEventsReport.class, DroppedEventsReportEncoder.INSTANCE);
        generics.remove(DroppedEventsReport.class);
        specifics.put(GlobalReport.class, GlobalReportEncoder.INSTANCE);
        generics.remove(GlobalReport.class);
        specifics.put(StorageReport.class, StorageReportEncoder.INSTANCE);
        generics.remove(StorageReport.class);
        // Seven classes are registered: TypeAdapters itself and six report types.
        serializerRegistry = new AnalyticsClient(new HashMap<>(specifics), new HashMap<>(generics), (byte) 23);
    }

}
