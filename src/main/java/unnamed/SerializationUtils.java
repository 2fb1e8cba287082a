/*
 * Converts stored data into app objects and markup. parseAlbum checks a versioned JSON record and
 * turns it into a FolderShortcutTarget, using filterAlbumFields to keep only known scalar album
 * fields and getStringOrNull for optional strings. serializeXml walks a DOM tree recursively and
 * writes it back as markup. On the way down it records in a shared set which namespace prefixes
 * are already declared. getTextContent gathers the direct text of one node.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.sequences.SequencesKt;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class SerializationUtils {
    public static FolderShortcutTarget parseAlbum(String json) throws JSONException {
        FolderShortcutTarget folderShortcutTarget;
        JSONObject root = new JSONObject(json);
        // The checks run in order: version must be 1, source must be 0 to 4, and the album needs a
        // non-blank string id and a local_type equal to source. Each failed check calls
        // Preconditions2.failRequirement; null is returned only if that call returns.
        if (root.getInt("version") == 1) {
            int source = root.getInt("source");
            if (source >= 0 && source < 5) {
                JSONObject albumObject = root.getJSONObject("album");
                Iterator<String> keys = albumObject.keys();
                LinkedHashMap albumValues = new LinkedHashMap();
                // Copies the album object, in the key order JSONObject yields, into an
                // insertion-ordered map before filtering.
                Iterator keyIterator = SequencesKt.asSequence(keys).iterator();
                while (keyIterator.hasNext()) {
                    Object key = keyIterator.next();
                    ((HashMap) albumValues).put(key, albumObject.get((String) key));
                }
                LinkedHashMap albumFields = filterAlbumFields(albumValues);
                Object idValue = albumFields.get("id");
                if (!(idValue instanceof String)) {
                    idValue = null;
                }
                String id = (String) idValue;
                if (id != null && !StringUtils.isBlank(id)) {
                    Object localTypeValue = albumFields.get("local_type");
                    if (!(localTypeValue instanceof Number)) {
                        localTypeValue = null;
                    }
                    Number localType = (Number) localTypeValue;
                    // A local_type missing from the filtered fields or not numeric counts as 0.
                    // For example, source 2 with album {id: x, local_type: 2} passes, while an
                    // album without local_type passes only for source 0.
                    if ((localType != null ? localType.intValue() : 0) == source) {
                        // The connection fields are optional: absent keys and JSON nulls become
                        // null.
                        String account = getStringOrNull("account", root);
                        String storage = getStringOrNull("storage", root);
                        String server = getStringOrNull("server", root);
                        String share = getStringOrNull("share", root);
                        String dlna = getStringOrNull("dlna", root);
                        folderShortcutTarget = new FolderShortcutTarget(account, source, storage, server, share, dlna, albumFields);
                        return folderShortcutTarget;
                    }
                    Preconditions2.failRequirement("Failed requirement.");
                    folderShortcutTarget = null;
                    return folderShortcutTarget;
                }
                Preconditions2.failRequirement("Failed requirement.");
                folderShortcutTarget = null;
                return folderShortcutTarget;
            }
            Preconditions2.failRequirement("Failed requirement.");
            folderShortcutTarget = null;
            return folderShortcutTarget;
        }
        Preconditions2.failRequirement("Failed requirement.");
        folderShortcutTarget = null;
        return folderShortcutTarget;
    }

    /**
     * Serializes a DOM subtree as markup. declaredPrefixes holds prefixes already declared by
     * enclosing elements; defaultNamespace is the namespace to declare as default on this element.
     */
    public static String serializeXml(Node node, HashSet<String> declaredPrefixes, String defaultNamespace) {
        StringBuilder sb = new StringBuilder();
        if (node == null) {
            return "";
        }
        if (node instanceof Element) {
            Element element = (Element) node;
            sb.append("<");
            sb.append(element.getNodeName());
            HashMap<String, String> newPrefixes = new HashMap<>();
            // Only prefixes not declared by an ancestor are collected, so each prefix is declared
            // once along a path.
            if (element.getPrefix() != null && !declaredPrefixes.contains(element.getPrefix())) {
                newPrefixes.put(element.getPrefix(), element.getNamespaceURI());
            }
            if (element.hasAttributes()) {
                NamedNodeMap attributes = element.getAttributes();
                int length = attributes.getLength();
                for (int i = 0; i < length; i++) {
                    Node item = attributes.item(i);
                    String attributeName = item.getNodeName();
                    // Existing xmlns attributes are skipped because declarations are written from
                    // newPrefixes and defaultNamespace instead.
                    if (!attributeName.startsWith("xmlns")) {
                        if (item.getPrefix() != null && !declaredPrefixes.contains(item.getPrefix())) {
                            newPrefixes.put(item.getPrefix(), item.getNamespaceURI());
                        }
                        sb.append(" ");
                        sb.append(attributeName);
                        sb.append("=\"");
                        // The value goes through the non-element branch below, which also escapes
                        // quotes for attributes.
                        sb.append(serializeXml(item, declaredPrefixes, null));
                        sb.append("\"");
                    }
                }
            }
            // A default namespace is written only when no new prefix already binds it and the
            // parent's namespace differs. getParentNode() is dereferenced, so an element reached
            // with a non-null defaultNamespace needs a parent node.
            if (defaultNamespace != null && !newPrefixes.containsValue(defaultNamespace) && !defaultNamespace.equals(element.getParentNode().getNamespaceURI())) {
                sb.append(" xmlns=\"");
                sb.append(defaultNamespace);
                sb.append("\"");
            }
            Iterator<Map.Entry<String, String>> prefixIterator = newPrefixes.entrySet().iterator();
            while (prefixIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) prefixIterator.next();
                sb.append(" xmlns:");
                sb.append((String) entry.getKey());
                sb.append("=\"");
                sb.append((String) entry.getValue());
                sb.append("\"");
                // Adding the new prefixes before the children are written keeps descendants from
                // declaring them again.
                declaredPrefixes.add((String) entry.getKey());
            }
            // Attribute nodes don't count as content; any other child needs an open and a close tag.
            NodeList childNodes = element.getChildNodes();
            int childCount = childNodes.getLength();
            int index = 0;
            while (true) {
                if (index >= childCount) {
                    sb.append("/>");
                    break;
                }
                int next = index + 1;
                // Stops at the first non-attribute child. An element without one is written as a
                // self-closing tag, so an empty a element becomes <a/>.
                if (childNodes.item(index).getNodeType() != Node.ATTRIBUTE_NODE) {
                    sb.append(">");
                    for (int child = 0; child < childCount; child++) {
                        // Each child gets its own namespace URI as default, so a child element
                        // whose namespace differs from this element's writes its own xmlns.
                        sb.append(serializeXml(childNodes.item(child), declaredPrefixes, childNodes.item(child).getNamespaceURI()));
                    }
                    sb.append("</");
                    sb.append(element.getNodeName());
                    sb.append(">");
                    break;
                } else {
                    index = next;
                }
            }
            // Removing this element's prefixes after its subtree keeps them scoped, so a following
            // sibling declares them again.
            for (String removedPrefix : newPrefixes.keySet()) {
                declaredPrefixes.remove(removedPrefix);
            }
        } else if (node.getNodeValue() != null) {
            String nodeValue = node.getNodeValue();
            boolean isAttribute = node instanceof Attr;
            // The ampersand is replaced first so the entities added afterwards are not escaped
            // again; for example, a<b&c becomes a&lt;b&amp;c.
            String escaped = nodeValue.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
            if (isAttribute) {
                escaped = escaped.replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
            }
            sb.append(escaped);
        }
        return sb.toString();
    }

    /**
     * Only direct text-node children count; text inside child elements and in CDATA sections is
     * left out.
     */
    public static String getTextContent(Node node) {
        StringBuilder sb = new StringBuilder();
        NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node item = childNodes.item(i);
            if (item.getNodeType() == Node.TEXT_NODE) {
                sb.append(item.getNodeValue());
            }
        }
        return sb.toString();
    }

    public static final String getStringOrNull(String key, JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.getString(key);
    }

    /**
     * Keeps entries whose key is in FolderShortcutTarget.knownKeys and whose value is a String,
     * Number or Boolean, which drops nested objects, arrays and JSON nulls. The user key is also
     * dropped when the unfiltered local_type is the number 1. For example, with id, user and
     * local_type 1 all known, only id and local_type remain.
     */
    public static LinkedHashMap filterAlbumFields(HashMap album) {
        boolean keep;
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) album.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (FolderShortcutTarget.knownKeys.contains(key)) {
                if (AppUtils.equalsNullable(key, "user")) {
                    Object localType = album.get("local_type");
                    if (localType instanceof Number && ((Number) localType).intValue() == 1) {
                        continue;
                    }
                }
                if (value instanceof String) {
                    keep = true;
                } else if (value instanceof Number) {
                    keep = true;
                } else if (value instanceof Boolean) {
                    keep = true;
                } else {
                    keep = false;
                }
                if (keep) {
                    filtered.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return filtered;
    }
}
