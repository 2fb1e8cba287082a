/*
 * Holds the arguments for one ContentComposables.content call and makes that call each time it is
 * invoked with a composer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContentLambda2 extends Lambda implements Function2 {

	public final AlignmentType		alignment;
	public final ColorScheme		colors;
	public final float				elevation;
	public final int				flags;
	public final String			label;
	public final ContentModifier	modifier;
	public final ClickHandler			onClick;
	public final ShapeType			shape;

	public ContentLambda2(ContentModifier modifier, ColorScheme colors, String label, AlignmentType alignment,
			final ShapeType shape, final float elevation, final ClickHandler onClick, final int flags) {
		// Arity 2 matches invoke(composer, changed).
		super(2);
		this.modifier = modifier;
		this.colors = colors;
		this.label = label;
		this.alignment = alignment;
		this.shape = shape;
		this.elevation = elevation;
		this.onClick = onClick;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer2 composer = (Composer2) composerArg;
		((Number) changedArg).intValue();
		int changed = DensityUtils.updateChangedFlags(this.flags | 1);
		ContentComposables.content(this.modifier, this.colors, this.label, this.alignment, this.shape,
				this.elevation, this.onClick, composer, changed);
		// Always returns Unit, as the Function2 contract for a side-effect call expects.
		return Unit.INSTANCE;
	}
}
