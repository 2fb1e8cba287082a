/*
 * Immutable gain value with a name and an originator, decoded from a packed int and compared by
 * all three fields.
 */
package unnamed;

public final class GainField {
    public final float gain;
    public final int name;
    public final int originator;

    public GainField(float f, int i, int i2) {
        this.name = i;
        this.originator = i2;
        this.gain = f;
    }

    public static GainField decode(int i) {
        int i2 = (i >> 13) & 7;
        if (i2 == 0) {
            return null;
        }
        // Bits 13–15 give the name, bits 10–12 the originator, bit 9 the sign and bits 0–8 the
        // magnitude in tenths. For example, 8709 = 8192 + 512 + 5 decodes to name 1, originator 0
        // and gain -0.5. A zero name returns null.
        return new GainField((i & 511) * ((i & 512) != 0 ? -1 : 1) / 10.0f, i2, (i >> 10) & 7);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GainField)) {
            return false;
        }
        GainField gainField = (GainField) obj;
        return this.name == gainField.name && this.originator == gainField.originator && Float.compare(this.gain, gainField.gain) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.gain) + (((this.name * 31) + this.originator) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GainField{name=");
        sb.append(this.name);
        sb.append(", originator=");
        sb.append(this.originator);
        sb.append(", gain=");
        return FormatUtils.closeField(sb, this.gain, '}');
    }
}
