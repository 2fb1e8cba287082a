package com.bravazo.skyfolio.data;

import java.io.Serializable;

/** One comment on a photo: who wrote it, when (the service's date text) and what. */
public class SnapComment implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_id;
    public String m_date;
    public String m_text;
    public String m_userId;
    public String m_user;

    public SnapComment(String id, String date, String text, String userId, String user) {
        m_id = id;
        m_date = date;
        m_text = text;
        m_userId = userId;
        m_user = user;
    }
}
