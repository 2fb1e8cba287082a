/*
 * Collects non-null objects and builds an EventFilter that fits the count: the shared empty filter
 * for none, a single-element filter for one, and otherwise one constructed from the contents.
 */
package unnamed;

import java.util.Objects;

public class ObjectCollector extends Builder2 {
	@Override
	public Builder2 add(final Object object) {
		return this.addObject(object);
	}
	
	public ObjectCollector addObject(final Object o) {
		Objects.requireNonNull(o);
		addElement(o);
		return this;
	}
	
	public EventFilter build() {
		switch(super.size) {
			default: {
				// Afterwards the builder takes the built filter's size and sets forceCopy.
				final EventFilter filter = EventFilter.construct(super.size, super.contents);
				super.size = filter.size();
				super.forceCopy = true;
				return filter;
			}
			case 1: {
				final Object first = super.contents[0];
				Objects.requireNonNull(first);
				return new SingleEventFilter(first);
			}
			case 0: {
				return ArrayEventFilter.EMPTY;
			}
		}
	}
	
	public ObjectCollector(final int n) {
		super(n);
	}
}
