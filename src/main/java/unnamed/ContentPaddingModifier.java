/*
 * Pads a child by insets built from this modifier's own padding values and the ambient value read
 * from InsetsLocal.KEY. It also re-provides a combined value under that same key. Both state
 * holders start with the bare padding values, and provideLocals replaces them: measure reads
 * insetsState, while getValue hands layoutState to readers of the key. Equality and hash code
 * depend only on paddingValues, so two instances with equal padding compare equal whatever their
 * current state holds.
 */
package unnamed;

public final class ContentPaddingModifier implements MeasureModifier, LocalsConsumer, LocalsProvider {
   public final MutableValue insetsState$delegate;
   public final MutableValue layoutState$delegate;
   public final InsetValues paddingValues;

   /**
    * Seeding both holders with the raw padding gives measure and getValue a value before
    * provideLocals has run.
    */
   public ContentPaddingModifier(InsetValues paddingValues) {
      this.paddingValues = paddingValues;
      this.insetsState$delegate = SnapshotValues.mutableOf(paddingValues);
      this.layoutState$delegate = SnapshotValues.mutableOf(paddingValues);
   }

   @Override
   public int maxIntrinsicHeight(IntrinsicScope scope, IntrinsicChild child, int size) {
      return IntrinsicDefaults.maxIntrinsicHeight(this, scope, child, size);
   }

   @Override
   public boolean all(Invokable1 predicate) {
      return ((Boolean)predicate.invoke(this)).booleanValue();
   }

   @Override
   public void provideLocals(LocalsReadScope scope) {
      InsetValues ambientInsets = (InsetValues)scope.read(InsetsLocal.KEY);
      // Both wrappers come from the same padding and ambient pair, with the arguments in opposite
      // order; measure reads the first and getValue the second.
      this.insetsState$delegate.setValue(new MeasuredInsets(this.paddingValues, ambientInsets));
      this.layoutState$delegate.setValue(new ProvidedInsets(ambientInsets, this.paddingValues));
   }

   @Override
   public int maxIntrinsicWidth(IntrinsicScope scope, IntrinsicChild child, int size) {
      return IntrinsicDefaults.maxIntrinsicWidth(this, scope, child, size);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ContentPaddingModifier)) {
         return false;
      }
      return AppUtils.equalsNullable(((ContentPaddingModifier)other).paddingValues, this.paddingValues);
   }

   @Override
   public Object foldIn(Object initial, Invokable2 operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public int minIntrinsicHeight(IntrinsicScope scope, IntrinsicChild child, int size) {
      return IntrinsicDefaults.minIntrinsicHeight(this, scope, child, size);
   }

   @Override
   public LocalKey getKey() {
      return InsetsLocal.KEY;
   }

   @Override
   public Object getValue() {
      return this.layoutState$delegate.getValue();
   }

   @Override
   public int hashCode() {
      return this.paddingValues.hashCode();
   }

   @Override
   public int minIntrinsicWidth(IntrinsicScope scope, IntrinsicChild child, int size) {
      return IntrinsicDefaults.minIntrinsicWidth(this, scope, child, size);
   }

   @Override
   public LayoutResult measure_3p2s80s(LayoutScope scope, LayoutChild child, long constraints) {
      // Left and right receive the layout direction, so they may differ between left-to-right and
      // right-to-left layouts.
      int left = ((InsetValues)this.insetsState$delegate.getValue()).getLeft(scope, scope.getLayoutDirection());
      int top = ((InsetValues)this.insetsState$delegate.getValue()).getTop(scope);
      int right = ((InsetValues)this.insetsState$delegate.getValue()).getRight(scope, scope.getLayoutDirection());
      int bottom = ((InsetValues)this.insetsState$delegate.getValue()).getBottom(scope);
      int horizontal = left + right;
      int vertical = top + bottom;
      MeasuredChild placeable = child.measure(ConstraintMath.offset(-horizontal, -vertical, constraints));
      return scope.layout(ConstraintMath.constrainWidth(placeable.width + horizontal, constraints), ConstraintMath.constrainHeight(placeable.height + vertical, constraints), EmptyLines.INSTANCE, new OffsetPlacement(placeable, left, top, (byte)0));
   }

   @Override
   public UiModifier then(UiModifier other) {
      return Modifiers.chain(this, other);
   }
}
