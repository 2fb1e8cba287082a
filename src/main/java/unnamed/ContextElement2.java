/*
 * Two shared context elements, FIRST and SECOND, that differ only by kind. Folding applies the
 * operation once, to the element itself, while plus, get and minusKey are handed to
 * ContextDefaults with this element as the whole context. The only behaviour that depends on kind
 * is getKey: kind 0 always reports FIRST, and any other kind reports the instance itself.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContextElement2 implements ContextElementBase, ContextKey {
    public static final ContextElement2 FIRST = new ContextElement2((byte)0);
    public static final ContextElement2 SECOND = new ContextElement2((byte)1);

    public final byte kind;
    
    @Override
    public final Object fold(Object initial, Function2 operation) {
    	switch(kind) {
    		// A single element is folded by one call of operation with the initial value and this
    		// element; both branches do the same.
    		case 0:   return operation.invoke(initial, this);
    		default:  return operation.invoke(initial, this);
    	}
    }
    
	@Override
    public final ra1 plus(ra1 context) {
		switch(kind) {
			case 0:  return ContextDefaults.plus(this, context);
			default: return ContextDefaults.plus(this, context);
		}
    }
	
    @Override
    public final ContextElementBase get(ContextKey key) {
		switch(kind) {
		    case 0:  return ContextDefaults.findElement(this, key);
		    default: return ContextDefaults.findElement(this, key);
		}
	}
    
    // The first instance is its own key's holder; the second serves as its own key
    @Override
    public final ContextKey getKey() {
		switch(kind) {
			case 0:  return FIRST;
			default: return this;
		}
	}
    
    @Override
    public final ra1 minusKey(ContextKey key) {
		switch(kind) {
			case 0:  return ContextDefaults.removeKey(this, key);
			default: return ContextDefaults.removeKey(this, key);
		}
	}
    
    public ContextElement2(byte b) {
    	kind = b;
    }
}
