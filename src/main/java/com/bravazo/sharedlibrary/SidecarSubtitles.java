package com.bravazo.sharedlibrary;

import java.util.Locale;

/** Subtitle files that sit beside a video (same name, .srt or .vtt). */
public final class SidecarSubtitles {
    private SidecarSubtitles() {
    }

    /**
     * Locale.ROOT keeps the extension check independent of the device locale. For example,
     * "MOVIE.SRT" matches.
     */
    public static boolean isSubtitleFile(String name) {
        if (name == null) {
            return false;
        } else {
            String lower = name.toLowerCase(Locale.ROOT);
            return lower.endsWith(".srt") || lower.endsWith(".vtt");
        }
    }
}
