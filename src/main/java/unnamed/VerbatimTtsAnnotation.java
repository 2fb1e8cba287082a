/*
 * Value holder for a single verbatim string. equals and hashCode depend only on that string, so
 * two instances with equal strings are equal and hash the same. toString is assembled through
 * MessageBuilder.q.
 */
package unnamed;

public final class VerbatimTtsAnnotation implements zl {
   public final String verbatim;

   /**
    * verbatim must be non-null, because hashCode, and equals against any other object, call
    * methods on it.
    */
   public VerbatimTtsAnnotation(String verbatim) {
      this.verbatim = verbatim;
   }

   public boolean equals(Object other) {
      boolean same = true;
      if (this != other) {
         same = other instanceof VerbatimTtsAnnotation && this.verbatim.equals(((VerbatimTtsAnnotation)other).verbatim);
      }

      return same;
   }

   public int hashCode() {
      return this.verbatim.hashCode();
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("VerbatimTtsAnnotation(verbatim=");
      return MessageBuilder.q(builder, this.verbatim, ')');
   }
}
