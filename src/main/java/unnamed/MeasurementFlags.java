/*
 * Declares one measurement config flag, created from its key with a default of false.
 */
package unnamed;

public final class MeasurementFlags {

    public static final ConfigFlag disableFirebaseInstanceId = FlagSources.measurement.createFlag("measurement.integration.disable_firebase_instance_id", false);
}
