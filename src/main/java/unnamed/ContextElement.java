/*
 * Context element identified by the shared KEY: fold applies the operation once to the initial
 * value and this element, while plus, get and minusKey delegate to the StaticHelpers defaults,
 * passing this element.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContextElement implements ContextElementBase {
   public static final KeyToken KEY = new KeyToken((byte)16);

   public Object fold(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }

   public ExecutionContext plus(ExecutionContext context) {
      return StaticHelpers.defaultPlus(this, context);
   }

   public ContextElementBase get(ContextKey key) {
      return StaticHelpers.defaultGet(this, key);
   }

   public ContextKey getKey() {
      return KEY;
   }

   public ExecutionContext minusKey(ContextKey key) {
      return StaticHelpers.defaultMinusKey(this, key);
   }
}
