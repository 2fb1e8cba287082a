package com.bravazo.skyfolio.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

/**
 * One photo, video or folder entry. All of its fields live in m_data under the keys the parsers
 * write ("id", "type", "title", "name", "modified", "when_taken", "remoteId", "local_type" ...).
 * Setters take the value first and the key second, as every caller writes them.
 */
public class SnapImage implements Serializable, Comparable<SnapImage> {
    private static final long serialVersionUID = 1L;

    public HashMap<String, Object> m_data = new HashMap<String, Object>();

    public SnapImage() {
    }

    public Object get(String key) {
        return m_data.get(key);
    }

    public Object put(Object value, String key) {
        return m_data.put(key, value);
    }

    public Object getValue(String key) {
        return get(key);
    }

    public Object getProperty(String key) {
        return get(key);
    }

    public Object getAttribute(String key) {
        return get(key);
    }

    public Object getField(String key) {
        return get(key);
    }

    public void setValue(Object value, String key) {
        put(value, key);
    }

    public void setProperty(Object value, String key) {
        put(value, key);
    }

    public void setAttribute(Object value, String key) {
        put(value, key);
    }

    public void setData(Object value, String key) {
        put(value, key);
    }

    public void set(Object value, String key) {
        put(value, key);
    }

    public void putData(Object value, String key) {
        put(value, key);
    }

    public String getItemId() {
        Object id = m_data.get("id");
        return id == null ? null : id.toString();
    }

    public String getKey() {
        return getItemId();
    }

    protected final boolean flag(String key) {
        Object value = m_data.get(key);
        if (value instanceof Boolean)
            return (Boolean) value;
        if (value instanceof String)
            return Boolean.parseBoolean((String) value);
        return value instanceof Number && ((Number) value).intValue() != 0;
    }

    /** Folders and shared folders are typed "folder" by the parsers. */
    public boolean isFolder() {
        return "folder".equals(m_data.get("type"));
    }

    /** Only the presence of the "isalbum" key counts, as for ExploreFolderOps.isAlbum. */
    public boolean isAlbum() {
        return m_data.get("isalbum") != null;
    }

    public boolean isContainer() {
        return isFolder() || isAlbum();
    }

    public boolean isHidden() {
        return flag("hidden");
    }

    public boolean isVideo() {
        return "video".equals(m_data.get("type")) || m_data.get("videoUrl") != null;
    }

    /** Video cache entries are keyed by the item id and its modification time. */
    public String getCacheKey() {
        String id = getItemId();
        if (id == null)
            return null;
        Object modified = m_data.get("modified");
        return modified == null ? id : id + "_" + modified;
    }

    /**
     * The fast-scroll label for a sort mode: the month of the date the mode sorts by (1 when
     * taken, 2 and 3 modified), otherwise the first letter of the title or name.
     */
    public String getSortLabel(int sortMode) {
        if (sortMode == 1 || sortMode == 2 || sortMode == 3) {
            Object date = m_data.get(sortMode == 1 ? "when_taken" : "modified");
            if (date == null && sortMode == 1)
                date = m_data.get("modified");
            String text = date == null ? null : date.toString();
            if (text == null || text.isEmpty())
                return null;
            return text.length() >= 7 ? text.substring(0, 7) : text;
        }
        Object title = m_data.get("title");
        if (title == null)
            title = m_data.get("name");
        String text = title == null ? "" : title.toString().trim();
        if (text.isEmpty())
            return null;
        return text.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /** This entry as an album over the same data: folders listed as images open this way. */
    public SnapAlbum toAlbum() {
        if (this instanceof SnapAlbum)
            return (SnapAlbum) this;
        SnapAlbum album = new SnapAlbum(0);
        album.m_data = m_data;
        return album;
    }

    public SnapAlbum asAlbum() {
        return toAlbum();
    }

    @Override
    public String toString() {
        return String.valueOf(m_data);
    }

    /**
     * The default album order: folders first, then by title (else name), ignoring case.
     */
    @Override
    public int compareTo(SnapImage other) {
        if (isFolder() != other.isFolder())
            return isFolder() ? -1 : 1;
        return sortTitle().compareToIgnoreCase(other.sortTitle());
    }

    private String sortTitle() {
        Object title = m_data.get("title");
        if (title == null)
            title = m_data.get("name");
        return title == null ? "" : title.toString();
    }
}
