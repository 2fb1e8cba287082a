/*
 * Runtime instance of the n06 annotation that holds a tag and always reports m06.DEFAULT as its
 * encoding. It equals any n06 that has the same tag and the DEFAULT encoding.
 */
package unnamed;

public final class ProtobufAnnotation implements n06 {
    public final byte tag;

    public ProtobufAnnotation(int i) {
        // Stored as a byte, so only values from -128 to 127 survive unchanged; an input of 200
        // becomes -56, and tag() then returns -56.
        this.tag = (byte) i;
    }

    @Override // java.lang.annotation.Annotation
    public final Class annotationType() {
        return n06.class;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof n06) {
                n06 n06Var = (n06) obj;
                if (this.tag == n06Var.tag() && m06.DEFAULT.equals(n06Var.intEncoding())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return (this.tag ^ 14552422) + (m06.DEFAULT.hashCode() ^ 2041407134);
    }

    @Override // unnamed.n06
    public final m06 intEncoding() {
        return m06.DEFAULT;
    }

    @Override // unnamed.n06
    public final int tag() {
        return this.tag;
    }

    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + ((int) this.tag) + "intEncoding=" + m06.DEFAULT + ")";
    }
}
