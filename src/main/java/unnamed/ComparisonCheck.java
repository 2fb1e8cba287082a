/*
 * Boolean-returning Function0 whose behaviour depends on kind. Kinds 0 and 1 return false when
 * state is null; otherwise they build a kind-2 check on the same state and return its answer. Kind
 * 2 compares state.first with the annotated text nested in the lazily obtained Subscription.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComparisonCheck extends Lambda implements Function0 {
   /**
    * Kind 2 dereferences state without a null check, so only kinds 0 and 1 accept a null state.
    */
   public final byte kind;
   public final StateHolder state;

   public ComparisonCheck(StateHolder state, byte kind) {
      super(0);
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      boolean result = false;
      switch (this.kind) {
         case 0:
            StateHolder first = this.state;
            if (first != null) {
               // Delegates to a fresh kind-2 instance, so kinds 0 and 1 share one comparison.
               result = ((Boolean)(new ComparisonCheck(first, (byte)2)).invoke()).booleanValue();
            } else {
               result = false;
            }

            return result;
         case 1:
            StateHolder second = this.state;
            if (second != null) {
               result = ((Boolean)(new ComparisonCheck(second, (byte)2)).invoke()).booleanValue();
            } else {
               result = false;
            }

            return result;
         default:
            StateHolder holder = this.state;
            AnnotatedText text = holder.first;
            Subscription fields = (Subscription)holder.lazy.getValue();
            AnnotatedText other;
            if (fields != null) {
               ValueHolder inner = fields.inner;
               if (inner != null) {
                  other = inner.annotated;
                  return AppUtils.equalsNullable(text, other);
               }
            }

            // When the Subscription or its inner holder is null, first is compared against null.
            // The result is then true only if first is also null.
            other = null;
            return AppUtils.equalsNullable(text, other);
      }
   }
}
