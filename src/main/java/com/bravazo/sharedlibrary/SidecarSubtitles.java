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

    /**
     * A subtitle file found beside videos: its file name, its item id (and the drive it lives on,
     * when not the signed-in user's), the JSON of a network share entry, and the language tag its
     * name carries after the video's base name ("" for none).
     */
    public static final class Entry {
        public final String name;
        public final String id;
        public final String remoteId;
        public final String extra;
        public final String language;

        public Entry(String name, String id, String remoteId, String extra, String language) {
            this.name = name;
            this.id = id;
            this.remoteId = remoteId;
            this.extra = extra;
            this.language = language;
        }
    }
}
