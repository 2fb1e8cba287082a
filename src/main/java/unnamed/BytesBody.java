/*
 * Wraps a byte array as a body and stores its content type and length once, so the getters return
 * fixed values; a null type becomes DefaultBodyTypes.FALLBACK.
 */
package unnamed;

public final class BytesBody extends ByteSource2 {
   public final Object content;
   public final BodyContentType contentType;
   public final long length;

   public BytesBody(BodyContentType contentType, Object content) {
      this.content = content;
      if (contentType == null) {
         BodyContentType unusedType = DefaultBodyTypes.GENERIC;
         contentType = DefaultBodyTypes.FALLBACK;
      }

      this.contentType = contentType;
      // The cast means content must be a byte[]: any other object throws ClassCastException here,
      // and null throws NullPointerException.
      this.length = (long)((byte[])content).length;
   }

   @Override
   public final Long getLongValue() {
      return this.length;
   }

   @Override
   public final BodyContentType getSpec() {
      return this.contentType;
   }

   @Override
   public final byte[] getBytes() {
      return (byte[])this.content;
   }
}
