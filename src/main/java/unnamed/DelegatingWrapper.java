/*
 * Final BinderHandle subclass whose only behavior is passing its HandleTarget to the superclass
 * constructor.
 */
package unnamed;

public final class DelegatingWrapper extends BinderHandle {

   public DelegatingWrapper(HandleTarget target) {
      super(target);
   }
}
