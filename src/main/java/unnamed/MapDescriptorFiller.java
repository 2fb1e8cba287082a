/*
 * Function1 that adds two named elements to a wr0 builder, taking their descriptors from the two
 * stored vw3 serializers in order, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapDescriptorFiller implements Function1 {
   public final byte kind;
   public final vw3 firstSerializer;
   public final vw3 secondSerializer;

   public MapDescriptorFiller(vw3 firstSerializer, vw3 secondSerializer, byte kind) {
      this.kind = kind;
      this.firstSerializer = firstSerializer;
      this.secondSerializer = secondSerializer;
   }

   @Override
   public final Object invoke(Object builder) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      vw3 secondSerializer = this.secondSerializer;
      vw3 firstSerializer = this.firstSerializer;
      wr0 descriptorBuilder = (wr0)builder;
      // Kind 0 names the elements key and value; any other kind, for example 1, names them first
      // and second.
      switch(kind) {
      case 0:
         descriptorBuilder.a("key", firstSerializer.getDescriptor());
         descriptorBuilder.a("value", secondSerializer.getDescriptor());
         break;
      default:
         descriptorBuilder.a("first", firstSerializer.getDescriptor());
         descriptorBuilder.a("second", secondSerializer.getDescriptor());
      }

      return unit;
   }
}
