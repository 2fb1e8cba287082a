/*
 * Keeps a set of content encodings for an HttpClient and mirrors it into the client's
 * Accept-Encoding header field. Each mutating Set method delegates to the backing HashSet and then
 * calls updateHeader, so the owner's acceptEncodingHeader is rebuilt after every change, even when
 * the change returned false. The query methods only read the backing set and leave the header as
 * it is.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AcceptEncodingSet implements Set {
    public final HttpClient owner;
    public final HashSet encodings;

    public AcceptEncodingSet(final HttpClient owner){
        this.owner = owner;
        this.encodings = new HashSet();
    }

    @Override
    public final boolean add(Object o) {
        // The cast throws ClassCastException for any other type before the backing set is touched.
        ContentEncoding encoding = (ContentEncoding) o;
        final boolean ret = this.encodings.add(encoding);
        // Runs even when ret is false, as for a duplicate, and then rebuilds an identical header.
        updateHeader();
        return ret;
    }

    @Override
    public final boolean addAll(Collection collection) {
        final boolean ret = this.encodings.addAll(collection);
        updateHeader();
        return ret;
    }

    public final void updateHeader(){
        // An empty set leaves the owner with no header field at all rather than a field with an
        // empty value.
        if (encodings.isEmpty()){
            owner.acceptEncodingHeader = null;
        }else{
            final StringBuilder sb = new StringBuilder();
            final Iterator it = encodings.iterator();
            while (it.hasNext()){
                ((ContentEncoding) it.next()).getClass();
                // One token per element, joined by commas, so two encodings yield "gzip,gzip".
                sb.append("gzip");
                if (it.hasNext()){
                    sb.append(",");
                }
            }
            owner.acceptEncodingHeader = new HeaderField(HeaderName.ACCEPT_ENCODING, sb.toString());
        }
    }

    @Override
    public final void clear() {
        this.encodings.clear();
        updateHeader();
    }

    @Override
    public final boolean contains(Object o) {
        return this.encodings.contains(o);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.encodings.containsAll(collection);
    }

    @Override
    public final boolean isEmpty() {
        return this.encodings.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        Iterator it = this.encodings.iterator();
        return new ChainContext(this, it);
    }

    @Override
    public final boolean remove(Object o) {
        final boolean ret = this.encodings.remove(o);
        updateHeader();
        return ret;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        final boolean ret = this.encodings.removeAll(collection);
        updateHeader();
        return ret;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        final boolean ret = this.encodings.retainAll(collection);
        updateHeader();
        return ret;
    }

    @Override
    public final int size() {
        return this.encodings.size();
    }

    @Override
    public final Object[] toArray() {
        return this.encodings.toArray();
    }

    @Override
    public final Object[] toArray(Object[] objects) {
        return this.encodings.toArray(objects);
    }
}
