package com.bravazo.skyfolio.data;

import java.io.Serializable;

/**
 * One file queued for upload: its content URL, the destination album (id, title, drive id and
 * upload location), caption and keywords, and the transfer state. m_status is 0 when queued,
 * 1 while uploading, 2 when done, -2 after a failure (m_error says why) and -3 when cancelled.
 */
public class UploadData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_url;
    public String m_album;
    public String m_albumTitle;
    public String m_uploadLocation;
    public String m_remoteId;
    public String m_caption;
    public String m_keywords;
    public boolean m_hidden;
    public long m_size;
    public long m_status;
    public int m_progress;
    public String m_error;
    /** The screen part showing this upload's progress while it runs (not saved). */
    public transient unnamed.ActivityHost progressListener;

    public UploadData() {
    }
}
