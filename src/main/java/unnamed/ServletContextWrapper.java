/*
 * Adapts an owning AppContext2 to the servlet context API, layering its attribute store over the
 * one inherited from BaseServletContext. Reads check the owner's attributes first and fall back to
 * the local store, and name listings merge both. Writes pass through the owner's handleAttribute
 * before changing the local store. Every attribute method synchronizes on the wrapper.
 */
package unnamed;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ServletContextWrapper extends BaseServletContext {
    public final AppContext2 owner;
    public final AppContext2 ownerRef;

    public ServletContextWrapper(AppContext2 owner) {
        super((byte) 3);
        this.owner = owner;
        this.ownerRef = owner;
    }

    @Override
    public final void log(Throwable exception) {
        // Forwards the throwable to the owner's logger at warn level under a fixed message.
        this.ownerRef.logger.warn("unavailable", exception);
    }

    @Override
    public final synchronized void removeAttribute(String key) {
        this.ownerRef.handleAttribute(null, key);
        // The old value is read before removal, so listeners are considered only when something
        // was actually removed.
        Object old = super.getAttribute(key);
        super.removeAttribute(key);
        if (old != null && !this.ownerRef.attributeListeners.isEmpty()) {
            new TaggedRequest(this.ownerRef.context, old);
            Iterator iterator = this.ownerRef.attributeListeners.iterator();
            if (iterator.hasNext()) {
                // A registered listener can never be notified here: null fails the call, anything else the cast
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    @Override
    public final synchronized void setAttribute(Object value, String key) {
        this.ownerRef.handleAttribute(value, key);
        Object oldLocal = super.getAttribute(key);
        // Arguments are value then key; a null value removes the key rather than storing null.
        if (value == null) {
            super.removeAttribute(key);
        } else {
            super.setAttribute(value, key);
        }
        if (!this.ownerRef.attributeListeners.isEmpty()) {
            // The event carries the previous value when one existed, otherwise the new one.
            new TaggedRequest(this.ownerRef.context, oldLocal == null ? value : oldLocal);
            Iterator iterator = this.ownerRef.attributeListeners.iterator();
            if (iterator.hasNext()) {
                if (iterator.next() != null) {
                    throw new ClassCastException();
                }
                if (oldLocal == null) {
                    throw null;
                } else if (value == null) {
                    throw null;
                } else {
                    throw null;
                }
            }
        }
    }

    @Override
    public final synchronized Object getAttribute(String key) {
        // Owner attributes shadow local ones: for a key held in both, the owner's value wins, so a
        // local setAttribute stays hidden under that key.
        Object overridden = this.ownerRef.attributes.getAttribute(key);
        if (overridden == null) {
            overridden = super.getAttribute(key);
        }
        return overridden;
    }

    @Override
    public final synchronized Enumeration getAttributeNames() {
        // The set drops names present in both stores; the returned order is unspecified.
        Set names = new HashSet<>();
        Enumeration parentNames = super.getAttributeNames();
        while (parentNames.hasMoreElements()) {
            names.add(parentNames.nextElement());
        }
        Enumeration askerNames = this.ownerRef.attributes.getAttributeNames();
        while (askerNames.hasMoreElements()) {
            names.add(askerNames.nextElement());
        }
        return Collections.enumeration(names);
    }

    @Override
    public final String toString() {
        return "ServletContext@" + this.owner.toString();
    }
}
