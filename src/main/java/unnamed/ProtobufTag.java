package unnamed;

import java.lang.annotation.Annotation;

public final class ProtobufTag implements k69 {

  public final short tag;

  public ProtobufTag(int tag) {
    // Narrowed to short, so tags above 32767 wrap around.
    this.tag = (short) tag;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return k69.class;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    // Equal to any k69 with the same tag and the DEFAULT int encoding, whatever its class.
    if (other instanceof k69) {
      k69 otherProto = (k69) other;
      return this.tag == otherProto.zza()
              && f69.DEFAULT.equals(otherProto.zzb());
    }
    
    return false;
  }

  @Override
  public int hashCode() {
    return (0x79ad669e ^ f69.DEFAULT.hashCode()) + (tag ^ 0xde0d66);
  }

  @Override
  public String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf(tag="
        + tag
        + "intEncoding="
        + f69.DEFAULT
        + ")";
  }

  @Override
  public int zza() {
    return tag;
  }

  @Override
  public f69 zzb() {
    return f69.DEFAULT;
  }
}
