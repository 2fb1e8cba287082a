/*
 * Implements the Protobuf annotation interface as a plain object holding a tag number, with the
 * DEFAULT int encoding as its only encoding. equals, hashCode and toString are all defined over
 * those two values.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;

public final class ProtobufTag implements Protobuf {

  public final short tag;

  public ProtobufTag(int tag) {
    // The int is narrowed to short, so tags above 32767 wrap; for example, 40000 is stored as
    // -25536.
    this.tag = (short) tag;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return Protobuf.class;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    // Equal to any Protobuf with the same tag and the DEFAULT int encoding, whatever its class.
    if (other instanceof Protobuf) {
      Protobuf otherProto = (Protobuf) other;
      // The short tag is widened back to int before the comparison with the other object's tag.
      return this.tag == otherProto.tag()
              && Protobuf.IntEncoding.DEFAULT.equals(otherProto.intEncoding());
    }
    
    return false;
  }

  @Override
  public int hashCode() {
    // Only the tag varies between instances, because the encoding part is fixed, so two objects
    // with equal tags get the same hash.
    return (0x79ad669e ^ Protobuf.IntEncoding.DEFAULT.hashCode()) + (tag ^ 0xde0d66);
  }

  @Override
  public String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf(tag="
        + tag
        + "intEncoding="
        + Protobuf.IntEncoding.DEFAULT
        + ")";
  }

  @Override
  public int tag() {
    return tag;
  }

  @Override
  public Protobuf.IntEncoding intEncoding() {
    return Protobuf.IntEncoding.DEFAULT;
  }
}
