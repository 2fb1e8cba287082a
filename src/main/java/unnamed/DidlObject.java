package unnamed;

import java.util.ArrayList;

/** One DIDL-Lite entry: a container (folder) or an item with its resources. */
public class DidlObject {
    public final boolean container;
    public final String id;
    public final String parentId;
    public String title;
    public String upnpClass;
    public final ArrayList<DidlResource> resources = new ArrayList<>();

    public DidlObject(boolean container, String id, String parentId) {
        this.container = container;
        this.id = id;
        this.parentId = parentId;
    }
}
