/*
 * Builder base that keeps a working uw2 message taken from defaultInstance and hands it out
 * through build, buildPartial and clone. When message.g() is true, buildPartial has the registry's
 * schema run makeImmutable on it and calls h() before returning it. When g() is false,
 * ensureMutable swaps in a fresh defaultInstance.i() and has the schema merge the old message into
 * it. The static addAllTo appends an iterable to a list and rejects null elements.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractBuilder implements Cloneable {

	// The default instance that this builder was created from.
	public final uw2 defaultInstance;

	public uw2 message;

	@SuppressWarnings("unchecked")
	public AbstractBuilder(uw2 defaultInstance) {
		this.defaultInstance = defaultInstance;
		// The constructor refuses a default instance whose g() is true, failing through
		// Preconditions2 before i() supplies the first working message.
		if (defaultInstance.g()) {
			Preconditions2.fail("Default instance must be immutable.");
			throw null;
		}
		message = defaultInstance.i();
	}

	public static void addAllTo(final Iterable<?> values, final RandomAccessList3 list) {
		Charset charset = Encodings.UTF_8;
		if (values instanceof f44) {
			final List<?> lazyValues = ((f44) values).o();
			final RandomAccessList3 currentList = list;
			ListChecks.verify(currentList);
	        int originalSize = currentList.size();
	        Iterator currentIter = lazyValues.iterator();
			// Any element of a lazy list ends in an exception.
			if (currentIter.hasNext()) {
				Object value = currentIter.next();
				if (value instanceof ByteString2) {
					throw null;
				}
				if (value instanceof byte[]) {
					byte[] arrayString = (byte[]) value;
					ByteString2.copyFrom(arrayString, 0, arrayString.length);
					throw null;
				}
				String stringValue = (String) value;
				throw null;
			}
		}else if(values instanceof BulkList){
			list.addAll((Collection<? extends Object>) values);
		}else{
			// Growing the ArrayList once to the final size avoids repeated regrowth while the loop
			// appends one element at a time.
			if ((list instanceof ArrayList) == true && (values instanceof Collection) == true) {
                ArrayList<?> arr4 = (ArrayList<?>)list;
                arr4.ensureCapacity(list.size() + ((Collection)values).size());
			}
			// Recording the starting size lets a null element roll back only what this call
			// appended. For example, with a list of 3 and values [a, null], a lands at index 3,
			// the null is reported as element 1, and j runs from 3 down to 3, removing a.
			int size = list.size();
			for (final Object value1 : values) {
				if (value1 == null) {
					// Clean up in case of a partial failure;
					final String message = "Element at index " + (list.size() - size) + " is null.";
					for (int j = list.size() - 1; j >= size; j--) {
						list.remove(j);
					}
					MultiplexListener.throwNullPointer(message);
					return;
				}
				list.add(value1);
			}
		}
	}

	public final uw2 build() {
        uw2 built = buildPartial();
        if (built == null) {
          throw new NullPointerException();
        } else if (!uw2.f(built, true)) {
          throw new ControlException();
        } else {
          return built;
        }
	}

	/**
	 * Builds the message without checking initialization.
	 */
	public final uw2 buildPartial() {
		// When g() is false, the current message is returned unchanged and no schema work is done.
		if (!message.g()) {
			return message;
		}
		uw2 message = this.message;
		SchemaRegistry reg = SchemaRegistry.INSTANCE;
		Schema2 schema2 = reg.schemaFor(message.getClass());
		schema2.makeImmutable(message);
		this.message.h();
		return this.message;
	}

	@Override
	public final Object clone() {
		// The copy comes from defaultInstance.c(5), so this builder's own message also goes
		// through buildPartial when it is cloned.
		AbstractBuilder builder = (AbstractBuilder) defaultInstance.c(5);
		builder.message = buildPartial();
		return builder;
	}

	public final void ensureMutable() {
		// Only the g() false case is replaced, which keeps repeated calls cheap once the message
		// has been swapped.
		if (message.g() == false) {
			MessageHolder: {
				uw2 currentInstance = defaultInstance.i();
				uw2 oldMessage = message;
				SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
				Schema2 currentSchema = schemaRegistry.schemaFor(currentInstance.getClass());
				currentSchema.mergeFrom(currentInstance, oldMessage);
				message = currentInstance;
			}
		}
	}
    
}
