/*
 * Base for splice command types that carry no payload or descriptors and add nothing to metadata;
 * toString names the concrete subclass.
 */
package unnamed;

public abstract class SpliceCommandBase implements dr4 {
    @Override
    public final byte[] getPayload() {
        return null;
    }

    @Override
    public final FormatColorInfo getDescriptors() {
        return null;
    }

    @Override
    public final void writeTo(MediaMetadataBuilder mediaMetadataBuilder) {
    }

    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
