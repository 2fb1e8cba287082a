/*
 * Pairs an AlbumImageAsyncTask with the arguments supplied with it.
 */
package unnamed;

public final class Invocation2 {
   public final AlbumImageAsyncTask descriptor;
   public final Object[] args;

   public Invocation2(AlbumImageAsyncTask descriptor, Object... args) {
      this.descriptor = descriptor;
      this.args = args;
   }
}
