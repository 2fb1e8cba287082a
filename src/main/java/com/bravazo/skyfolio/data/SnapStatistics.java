package com.bravazo.skyfolio.data;

import java.io.Serializable;

/** View and transfer counters of an album or image; a counter the service leaves out stays 0. */
public class SnapStatistics implements Serializable {
    private static final long serialVersionUID = 1L;

    public int m_bytes;
    public int m_hits;
    public int m_large;
    public int m_medium;
    public int m_original;
    public int m_small;
    public int m_video1280;
    public int m_video1920;
    public int m_video320;
    public int m_video640;
    public int m_video960;
    public int m_X2Large;
    public int m_X3Large;
    public int m_XLarge;
}
