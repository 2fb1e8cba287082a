/*
 * Adapts an r47 delegate to the Extractor interface, choosing the delegate's setup once in the
 * constructor from kind. Kind 1 builds it with 35152 and "image/png"; every other kind uses 16973
 * and "image/bmp". In sniff, read, seek and init, both switch branches make the same delegate
 * call, so after construction kind changes nothing. release does nothing,
 * getUnderlyingImplementation returns this object, and the sniff failure details are always the
 * shared r96.e list.
 */
package unnamed;

import java.util.List;

public final class BmpOrPngExtractor implements Extractor {
   public final byte kind;
   public final r47 delegate;

   public BmpOrPngExtractor(byte kind) {
      this.kind = kind;
      // The default branch takes kind 0 and also any other byte value, so only exactly 1 selects
      // the PNG setup.
      switch(kind) {
      case 1:
         this.delegate = new r47(35152, "image/png", 2);
         break;
      default:
         this.delegate = new r47(16973, "image/bmp", 2);
      }

   }

   private final void reserveFirst() {
   }

   private final void reserveSecond() {
   }

   @Override
   public void release() {
   }

   @Override
   public Extractor getUnderlyingImplementation() {
      return this;
   }

   @Override
   public boolean sniff(ExtractorInput input) {
      boolean result;
      switch(this.kind) {
      case 0:
         result = this.delegate.c(input);
         break;
      default:
         result = this.delegate.c(input);
      }

      return result;
   }

   @Override
   public int read(ExtractorInput input, PositionHolder position) {
      int result;
      switch(this.kind) {
      case 0:
         result = this.delegate.d(input, position);
         break;
      default:
         result = this.delegate.d(input, position);
      }

      return result;
   }

   @Override
   public void seek(long position, long timeUs) {
      switch(this.kind) {
      case 0:
         this.delegate.e(position, timeUs);
         break;
      default:
         this.delegate.e(position, timeUs);
      }

   }

   @Override
   public List getSniffFailureDetails() {
      // The same list is returned no matter which input was sniffed or what the result was.
      return r96.e;
   }

   @Override
   public void init(ExtractorOutput output) {
      switch(this.kind) {
      case 0:
         this.delegate.g(output);
         break;
      default:
         this.delegate.g(output);
      }

   }
}
