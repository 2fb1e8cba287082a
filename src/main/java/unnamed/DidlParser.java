/*
 * Parses a DIDL-Lite XML string with a namespace-aware SAX parser, routed through DidlLiteFilter
 * for the owning BrowseTask, into one DidlItems. startElement opens a DidlObject for each
 * container or item, and a DidlResource for each res inside one. characters gathers text, and
 * endElement puts it into the resource URL, title or UPnP class. When the object closes,
 * containers go to pendingItems and items go to readyItems. The items lists are never cleared, so
 * a second parse on the same instance appends to the first result.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the DIDL-Lite Result of a Browse into containers and items, through {@link DidlLiteFilter}
 * (which stops at a non-DIDL-Lite document or once the browse no longer waits for a result).
 */
public final class DidlParser extends DefaultHandler {
    private static final String DIDL = "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/";
    private static final String DC = "http://purl.org/dc/elements/1.1/";
    private static final String UPNP = "urn:schemas-upnp-org:metadata-1-0/upnp/";

    private final BrowseTask owner;
    private final DidlItems items = new DidlItems();
    private final StringBuilder text = new StringBuilder();
    private DidlObject current;
    private DidlResource resource;

    public DidlParser(BrowseTask owner) {
        this.owner = owner;
    }

    public DidlItems parse(String xml) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Matching compares uri against the three namespace constants, so without namespace
        // awareness the uri would be empty and no element would match.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        DidlLiteFilter filter = new DidlLiteFilter(owner, reader);
        filter.setContentHandler(this);
        filter.parse(new InputSource(new StringReader(xml)));
        return items;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        // Clearing here keeps a parent's leading text out of a child's value.
        text.setLength(0);
        if (DIDL.equals(uri) && ("container".equals(localName) || "item".equals(localName))) {
            current = new DidlObject("container".equals(localName), attrs.getValue("id"), attrs.getValue("parentID"));
        } else if (current != null && DIDL.equals(uri) && "res".equals(localName)) {
            resource = new DidlResource();
            resource.protocolInfo = attrs.getValue("protocolInfo");
            resource.resolution = attrs.getValue("resolution");
            resource.duration = attrs.getValue("duration");
            String size = attrs.getValue("size");
            try {
                // A size of " 1024 " trims to 1024, and a non-numeric size leaves null.
                resource.size = size == null ? null : Long.valueOf(size.trim());
            } catch (NumberFormatException e) {
                resource.size = null;
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Elements outside any container or item, such as the DIDL-Lite root, are ignored.
        if (current == null) {
            return;
        }
        if (resource != null && DIDL.equals(uri) && "res".equals(localName)) {
            resource.url = text.toString().trim();
            current.resources.add(resource);
            resource = null;
        } else if (DC.equals(uri) && "title".equals(localName)) {
            current.title = text.toString().trim();
        } else if (UPNP.equals(uri) && "class".equals(localName)) {
            current.upnpClass = text.toString().trim();
        } else if (DIDL.equals(uri) && ("container".equals(localName) || "item".equals(localName))) {
            (current.container ? items.pendingItems : items.readyItems).add(current);
            // Clearing current makes later elements count only after the next container or item
            // opens.
            current = null;
        }
        text.setLength(0);
    }
}
