/*
 * Wraps a SAX reader so a DLNA browse parse stops once its BrowseTask is no longer active, and
 * rejects any result whose root is not a DIDL-Lite element in the DIDL-Lite namespace; accepted
 * elements pass on down the filter chain.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

public final class DidlLiteFilter extends XMLFilterImpl {
    public boolean rootSeen;
    public final BrowseTask owner;

    public DidlLiteFilter(BrowseTask owner, XMLReader reader) {
        super(reader);
        this.owner = owner;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        // This is checked on every start tag, so cancelling the task aborts parsing at the next
        // element by throwing out of the parser.
        if(!this.owner.isActive()) {
            throw new SAXException("DLNA Browse canceled");
        }

        // The flag is set before the check, so only the first element, the root, is ever tested.
        if(!this.rootSeen) {
            this.rootSeen = true;
            if(!"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/".equals(uri) || !"DIDL-Lite".equals(localName)) {
                throw new SAXException("DLNA Browse result is not DIDL-Lite");
            }
        }

        super.startElement(uri, localName, qName, attrs);
    }
}
