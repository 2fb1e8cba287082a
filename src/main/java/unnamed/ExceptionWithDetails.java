/*
 * Holds a message, which is passed to NamedBase, and three detail values kept in final fields in
 * the order the constructor receives them.
 */
package unnamed;

public final class ExceptionWithDetails extends NamedBase {
   public final ConfigRecord errorCode;
   public final SourceInfo source;
   public final TaggedDispatcher context;

   public ExceptionWithDetails(String message, ConfigRecord refreshToken, SourceInfo cause, TaggedDispatcher token) {
      super(message);
      this.errorCode = refreshToken;
      this.source = cause;
      this.context = token;
   }
}
