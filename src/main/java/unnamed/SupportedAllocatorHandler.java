/*
 * PayloadHandler whose a accepts an allocator only when its runtime class is exactly
 * SupportedAllocator, not a subclass. Its c always throws ClassCastException.
 */
package unnamed;

public final class SupportedAllocatorHandler implements PayloadHandler {
   static {
      LoggerFactory.b(SupportedAllocatorHandler.class);
   }

   @Override
   public final boolean a(SampleAllocator allocator) {
      return allocator.getClass().equals(SupportedAllocator.class);
   }

   @Override
   public final void b(HandlerContext context) {
      DescriptorProtos1 protos = context.protos;
   }

   @Override
   public final MediaItemList c(SampleAllocator allocator, byte[] data) {
      throw new ClassCastException();
   }
}
