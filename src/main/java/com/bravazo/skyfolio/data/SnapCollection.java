package com.bravazo.skyfolio.data;

import java.io.Serializable;

/** A category (collection) an album belongs to, listed under the album's "category" key. */
public class SnapCollection implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String m_id;
    private final String m_title;

    public SnapCollection(String id, String title) {
        m_id = id;
        m_title = title;
    }

    public String getId() {
        return m_id;
    }

    public String getTitle() {
        return m_title;
    }
}
