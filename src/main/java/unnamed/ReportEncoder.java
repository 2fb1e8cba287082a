/*
 * Writes a report's twelve fields into an AdapterValue, each under its own named FieldDescriptor,
 * in order from generator to generatorType. The context is cast to SourceProvider and then to
 * ReportData, so any other object throws ClassCastException. Values of different types go through
 * the adapter's matching add methods.
 */
package unnamed;

import java.io.IOException;

public final class ReportEncoder implements Consumer3 {
    public static final ReportEncoder INSTANCE = new ReportEncoder();
    public static final FieldDescriptor generatorKey = FieldDescriptor.of("generator");
    public static final FieldDescriptor identifierKey = FieldDescriptor.of("identifier");
    public static final FieldDescriptor appQualitySessionIdKey = FieldDescriptor.of("appQualitySessionId");
    public static final FieldDescriptor startedAtKey = FieldDescriptor.of("startedAt");
    public static final FieldDescriptor endedAtKey = FieldDescriptor.of("endedAt");
    public static final FieldDescriptor crashedKey = FieldDescriptor.of("crashed");
    public static final FieldDescriptor appKey = FieldDescriptor.of("app");
    public static final FieldDescriptor userKey = FieldDescriptor.of("user");
    public static final FieldDescriptor osKey = FieldDescriptor.of("os");
    public static final FieldDescriptor deviceKey = FieldDescriptor.of("device");
    public static final FieldDescriptor eventsKey = FieldDescriptor.of("events");
    public static final FieldDescriptor generatorTypeKey = FieldDescriptor.of("generatorType");

    @Override
    public final void encode(Object context, Object writer) throws IOException {
        SourceProvider provider = (SourceProvider) context;
        AdapterValue adapter = (AdapterValue) writer;
        
        String generatorValue = ((ReportData) provider).generator;
        adapter.add(generatorKey, generatorValue);

        // The identifier is written as bytes in ReportCharsets.DEFAULT rather than as a string,
        // and a null identifier throws NullPointerException here.
        byte[] identifierBytes = ((ReportData) provider).identifier.getBytes(ReportCharsets.DEFAULT);
        adapter.add(identifierKey, identifierBytes);

        String sessionValue = ((ReportData) provider).appQualitySessionId;
        adapter.add(appQualitySessionIdKey, sessionValue);

        // startedAt is a primitive long written with addLong, while endedAt is a boxed Long that
        // may be null and goes through the generic add.
        long startedValue = ((ReportData) provider).startedAt;
        adapter.addLong(startedAtKey, startedValue);

        Long endedValue = ((ReportData) provider).endedAt;
        adapter.add(endedAtKey, endedValue);

        boolean crashedValue = ((ReportData) provider).crashed;
        adapter.addBoolean(crashedKey, crashedValue);

        // The nested app, user, os, device and events values are passed as plain objects, so how
        // they are written depends on the adapter.
        Object appValue = ((ReportData) provider).app;
        adapter.add(appKey, appValue);

        Object userValue = ((ReportData) provider).user;
        adapter.add(userKey, userValue);

        Object osValue = ((ReportData) provider).os;
        adapter.add(osKey, osValue);

        Object deviceValue = ((ReportData) provider).device;
        adapter.add(deviceKey, deviceValue);

        Object eventsValue = ((ReportData) provider).events;
        adapter.add(eventsKey, eventsValue);

        int typeValue = ((ReportData) provider).generatorType;
        // generatorType is written as a primitive int.
        adapter.addInt(generatorTypeKey, typeValue);
    }
}
