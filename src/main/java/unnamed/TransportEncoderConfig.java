package unnamed;

/**
 * Library copy of an encoder configuration (Firebase data transport's auto-generated encoder
 * config: each log-request message type with its encoder). Moved out of GoogleFontLoader, where
 * R8 had merged it and nothing called it; the app sends no such logs, so this copy stays out of
 * the build.
 */
public final class TransportEncoderConfig {
    private TransportEncoderConfig() {
    }

    /**
     * Maps each data type to its encoder singleton. A type without a line here gets no encoder
     * from this method.
     */
    public static void registerConverters(ConverterRegistry registry) {
        registry.register(LogEntry.class, LogEntryEncoder.INSTANCE);
        registry.register(LogRecord.class, LogRecordEncoder.INSTANCE);
        registry.register(LogPayload.class, LogPayloadEncoder.INSTANCE);
        registry.register(DlnaUtils.class, DlnaUtilsEncoder.INSTANCE);
        registry.register(LogHeader.class, LogHeaderEncoder.INSTANCE);
        registry.register(LogDetail.class, LogDetailEncoder.INSTANCE);
        registry.register(LogSummary.class, LogSummaryEncoder.INSTANCE);
        registry.register(LogSnapshot.class, LogSnapshotEncoder.INSTANCE);
        registry.register(ConfigSnapshot2.class, ConfigSnapshot2Encoder.INSTANCE);
        registry.register(LogInfo.class, LogInfoEncoder.INSTANCE);
        registry.register(ContextResolver.class, ContextResolverEncoder.INSTANCE);
        registry.register(LogUpdate.class, LogUpdateEncoder.INSTANCE);
        registry.register(ConfigBundle2.class, ConfigBundle2Encoder.INSTANCE);
        registry.register(ReportEntry.class, ReportEntryEncoder.INSTANCE);
        registry.register(ReportRecord.class, ReportRecordEncoder.INSTANCE);
        registry.register(ReportPayload.class, ReportPayloadEncoder.INSTANCE);
        registry.register(WrapperHolder.class, WrapperHolderEncoder.INSTANCE);
        registry.register(ReportHeader.class, ReportHeaderEncoder.INSTANCE);
        registry.register(FocusStates.class, FocusStatesEncoder.INSTANCE);
        registry.register(ReportDetail.class, ReportDetailEncoder.INSTANCE);
        registry.register(ReportSummary.class, ReportSummaryEncoder.INSTANCE);
        registry.register(ReportSnapshot.class, ReportSnapshotEncoder.INSTANCE);
        registry.register(ReportInfo.class, ReportInfoEncoder.INSTANCE);
        registry.register(BitUtils.class, BitUtilsEncoder.INSTANCE);
        registry.register(CommonUtils.class, CommonUtilsEncoder.INSTANCE);
        registry.register(ReportUpdate.class, ReportUpdateEncoder.INSTANCE);
        registry.register(HitTestKt.class, HitTestKtEncoder.INSTANCE);
        registry.register(EventEntry.class, EventEntryEncoder.INSTANCE);
        registry.register(EventRecord.class, EventRecordEncoder.INSTANCE);
        registry.register(EventPayload.class, EventPayloadEncoder.INSTANCE);
        registry.register(EventHeader.class, EventHeaderEncoder.INSTANCE);
        registry.register(EventDetail.class, EventDetailEncoder.INSTANCE);
        registry.register(EventSummary.class, EventSummaryEncoder.INSTANCE);
        registry.register(WallpaperTaskHelper.class, WallpaperTaskHelperEncoder.INSTANCE);
        registry.register(EventSnapshot.class, EventSnapshotEncoder.INSTANCE);
        registry.register(MimeTypeSniffer.class, MimeTypeSnifferEncoder.INSTANCE);
        registry.register(StateConverter.class, StateConverterEncoder.INSTANCE);
        registry.register(ViewUtils.class, ViewUtilsEncoder.INSTANCE);
        registry.register(EventInfo.class, EventInfoEncoder.INSTANCE);
        registry.register(EventUpdate.class, EventUpdateEncoder.INSTANCE);
        registry.register(uea.class, SetRecordEncoder.INSTANCE);
        registry.register(PlayerCropUtils.class, PlayerCropUtilsEncoder.INSTANCE);
        registry.register(MediaUtil.class, MediaUtilEncoder.INSTANCE);
        registry.register(SerializationUtils.class, SerializationUtilsEncoder.INSTANCE);
        registry.register(MetricEntry.class, MetricEntryEncoder.INSTANCE);
        registry.register(Decoder.class, DecoderEncoder.INSTANCE);
        registry.register(MetricRecord.class, MetricRecordEncoder.INSTANCE);
        registry.register(MetricPayload.class, MetricPayloadEncoder.INSTANCE);
        registry.register(MetricHeader.class, MetricHeaderEncoder.INSTANCE);
        registry.register(MetricDetail.class, MetricDetailEncoder.INSTANCE);
        registry.register(MetricSummary.class, MetricSummaryEncoder.INSTANCE);
        registry.register(MetricSnapshot.class, MetricSnapshotEncoder.INSTANCE);
        registry.register(DispatcherFactory.class, DispatcherFactoryEncoder.INSTANCE);
        registry.register(ColorUtils2.class, ColorUtils2Encoder.INSTANCE);
        registry.register(ColorMath.class, ColorMathEncoder.INSTANCE);
        registry.register(HashTableUtils.class, HashTableUtilsEncoder.INSTANCE);
        registry.register(MetricInfo.class, MetricInfoEncoder.INSTANCE);
        registry.register(MetricUpdate.class, MetricUpdateEncoder.INSTANCE);
        registry.register(TraceEntry.class, TraceEntryEncoder.INSTANCE);
        registry.register(TraceRecord.class, TraceRecordEncoder.INSTANCE);
        registry.register(TracePayload.class, TracePayloadEncoder.INSTANCE);
        registry.register(TraceHeader.class, TraceHeaderEncoder.INSTANCE);
        registry.register(TraceDetail.class, TraceDetailEncoder.INSTANCE);
        registry.register(LongSextet.class, LongSextetEncoder.INSTANCE);
        registry.register(TraceSummary.class, TraceSummaryEncoder.INSTANCE);
        registry.register(TraceSnapshot.class, TraceSnapshotEncoder.INSTANCE);
        registry.register(ParsedResult.class, ParsedResultEncoder.INSTANCE);
        registry.register(TraceInfo.class, TraceInfoEncoder.INSTANCE);
        registry.register(TraceUpdate.class, TraceUpdateEncoder.INSTANCE);
        registry.register(CommonUtils2.class, CommonUtils2Encoder.INSTANCE);
        registry.register(DensityUtils.class, DensityUtilsEncoder.INSTANCE);
        registry.register(SessionEntry.class, SessionEntryEncoder.INSTANCE);
        registry.register(SessionRecord.class, SessionRecordEncoder.INSTANCE);
        registry.register(SessionPayload.class, SessionPayloadEncoder.INSTANCE);
        registry.register(SessionHeader.class, SessionHeaderEncoder.INSTANCE);
        registry.register(SessionDetail.class, SessionDetailEncoder.INSTANCE);
        registry.register(SessionSummary.class, SessionSummaryEncoder.INSTANCE);
        registry.register(SessionSnapshot.class, SessionSnapshotEncoder.INSTANCE);
        registry.register(BaseHolder.class, BaseHolderEncoder.INSTANCE);
        registry.register(SessionInfo.class, SessionInfoEncoder.INSTANCE);
        registry.register(SessionUpdate.class, SessionUpdateEncoder.INSTANCE);
        registry.register(UsageEntry.class, UsageEntryEncoder.INSTANCE);
        registry.register(UsageRecord.class, UsageRecordEncoder.INSTANCE);
        registry.register(ConstraintUtils.class, ConstraintUtilsEncoder.INSTANCE);
        registry.register(UsagePayload.class, UsagePayloadEncoder.INSTANCE);
        registry.register(UsageHeader.class, UsageHeaderEncoder.INSTANCE);
        registry.register(UsageDetail.class, UsageDetailEncoder.INSTANCE);
        registry.register(UsageSummary.class, UsageSummaryEncoder.INSTANCE);
        registry.register(UsageSnapshot.class, UsageSnapshotEncoder.INSTANCE);
        registry.register(UsageInfo.class, UsageInfoEncoder.INSTANCE);
        registry.register(UsageUpdate.class, UsageUpdateEncoder.INSTANCE);
        registry.register(StatusEntry.class, StatusEntryEncoder.INSTANCE);
        registry.register(StatusRecord.class, StatusRecordEncoder.INSTANCE);
        registry.register(AspectUtil.class, AspectUtilEncoder.INSTANCE);
        registry.register(RectUtils.class, RectUtilsEncoder.INSTANCE);
        registry.register(StatusPayload.class, StatusPayloadEncoder.INSTANCE);
        registry.register(StatusHeader.class, StatusHeaderEncoder.INSTANCE);
        registry.register(StatusDetail.class, StatusDetailEncoder.INSTANCE);
        registry.register(StatusSummary.class, StatusSummaryEncoder.INSTANCE);
        registry.register(StatusSnapshot.class, StatusSnapshotEncoder.INSTANCE);
        registry.register(StatusInfo.class, StatusInfoEncoder.INSTANCE);
        registry.register(StatusUpdate.class, StatusUpdateEncoder.INSTANCE);
        registry.register(RequestEntry.class, RequestEntryEncoder.INSTANCE);
        registry.register(gia.class, CheckRecordEncoder.INSTANCE);
        registry.register(RequestRecord.class, RequestRecordEncoder.INSTANCE);
        registry.register(RequestPayload.class, RequestPayloadEncoder.INSTANCE);
        registry.register(RequestHeader.class, RequestHeaderEncoder.INSTANCE);
        registry.register(RequestDetail.class, RequestDetailEncoder.INSTANCE);
        registry.register(DataUtils.class, DataUtilsEncoder.INSTANCE);
        registry.register(RequestSummary.class, RequestSummaryEncoder.INSTANCE);
        registry.register(StateUtils.class, StateUtilsEncoder.INSTANCE);
        registry.register(NodeUtils.class, NodeUtilsEncoder.INSTANCE);
        registry.register(RequestSnapshot.class, RequestSnapshotEncoder.INSTANCE);
        registry.register(RequestInfo.class, RequestInfoEncoder.INSTANCE);
        registry.register(RequestUpdate.class, RequestUpdateEncoder.INSTANCE);
        registry.register(FocusUtils.class, FocusUtilsEncoder.INSTANCE);
        registry.register(BatchEntry.class, BatchEntryEncoder.INSTANCE);
        registry.register(BatchRecord.class, BatchRecordEncoder.INSTANCE);
        registry.register(ActivityResults.class, ActivityResultsEncoder.INSTANCE);
        registry.register(RecordSupport.class, RecordSupportEncoder.INSTANCE);
        registry.register(BatchPayload.class, BatchPayloadEncoder.INSTANCE);
        registry.register(BatchHeader.class, BatchHeaderEncoder.INSTANCE);
    }
}
