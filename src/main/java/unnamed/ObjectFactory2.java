/*
 * A Function0 that stands for PlainObject's no-argument constructor. Each invoke returns a new
 * PlainObject.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory2 extends FunctionBase implements Function0 {
   /**
    * The constructor reference metadata: arity 0, owner PlainObject, name "<init>" and JVM
    * signature "()V".
    */
   public static final ObjectFactory2 INSTANCE = new ObjectFactory2(0, PlainObject.class, "<init>", "<init>()V", 0);

   public ObjectFactory2(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke() {
      return new PlainObject();
   }
}
