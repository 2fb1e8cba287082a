package com.bravazo.skyfolio.data;

import java.util.HashMap;

/**
 * A folder, album or virtual list (ids "ALBUMLIST", "SHAREDLIST", "ROOTPHOTOS", "CONTACTS" ...),
 * held in the same map as SnapImage.
 */
public class SnapAlbum extends SnapImage {
    private static final long serialVersionUID = 1L;

    public SnapAlbum() {
        super();
    }

    /** The int only selects this constructor; the album starts empty either way. */
    public SnapAlbum(int unused) {
        this();
    }

    public SnapAlbum(HashMap<String, Object> data) {
        this();
        if (data != null)
            m_data = data;
    }

    private String id() {
        return getItemId();
    }

    /** The sort order the album's listing is requested with; null for the default order. */
    public String getSortOrder() {
        Object sort = m_data.get("sort");
        return sort == null ? null : sort.toString();
    }

    public String getSort() {
        return getSortOrder();
    }

    /** Contact albums are marked with "contact" by the contact parsers. */
    public boolean isContact() {
        return flag("contact");
    }

    /** Search result albums are marked with "search". */
    public boolean isSearch() {
        return flag("search");
    }

    public boolean isSearchAlbum() {
        return isSearch();
    }

    /** Another user's album or folder. */
    public boolean isUser() {
        return flag("user");
    }

    /** Only these four ids count, as for ExploreFolderOps.isSpecialAlbum. */
    public boolean isSpecial() {
        String id = id();
        return "CONTACTS".equals(id) || "FAVORITES".equals(id) || "INTERESTINGNESS".equals(id)
                || "SHAREDLIST".equals(id);
    }

    public boolean isFavorites() {
        return "FAVORITES".equals(id());
    }

    /** Items of another drive carry that drive's id in "remoteId". */
    public boolean isExternal() {
        return m_data.get("remoteId") != null;
    }

    public boolean isShared() {
        return flag("shared") || isExternal();
    }

    public boolean isSharedAlbum() {
        return "SHAREDLIST".equals(id());
    }

    /** The lists the app builds itself rather than folders on the service. */
    public boolean isVirtualAlbum() {
        String id = id();
        return "ALBUMLIST".equals(id) || "SHAREDLIST".equals(id) || "ROOTPHOTOS".equals(id)
                || isSpecial() || isSearch();
    }

    public boolean isReadOnly() {
        return flag("readonly");
    }

    public boolean isExcluded() {
        return flag("excluded");
    }

    public boolean isFolderRoot() {
        String id = id();
        return id == null || "/".equals(id) || "root".equals(id);
    }

    /** Local and network (SMB, DLNA) entries carry a non-zero "local_type". */
    public boolean isLocal() {
        Object type = m_data.get("local_type");
        return type instanceof Number && ((Number) type).intValue() != 0;
    }

    public boolean isFiltered() {
        Object filter = m_data.get("filter");
        return filter != null && !filter.toString().isEmpty();
    }

    public boolean hasError() {
        return m_data.get("error") != null;
    }
}
