/*
 * Builds a ValueProto from its default instance, setting one boolean field.
 */
package unnamed;

public final class BooleanValueBuilder extends MessageBuilder {
  public BooleanValueBuilder() {
    super(ValueProto.getDefaultInstance());
  }

  public final void setValue(boolean value) {
    ensureMutable();
    ValueProto.setField((ValueProto) (message), value);
  }
}
