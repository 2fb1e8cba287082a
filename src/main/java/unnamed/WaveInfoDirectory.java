package unnamed;

import com.drew.metadata.wav.WavDirectory;

import java.util.HashMap;

/**
 * The WAV directory AnalyticsState kind 21 fills while a RIFF file is read, with the names of the
 * audio formats and the INFO chunk ids it keeps, by tag.
 */
public final class WaveInfoDirectory extends WavDirectory {
    /** Audio format tag of the fmt chunk -> its name. */
    public static final HashMap formatNames = new HashMap<>();
    /** INFO chunk id -> the tag its text is stored under. */
    public static final HashMap infoTags = new HashMap<>();

    static {
        formatNames.put(1, "Microsoft PCM");
        formatNames.put(2, "Microsoft ADPCM");
        formatNames.put(3, "Microsoft IEEE float");
        formatNames.put(6, "ITU G.711 a-law");
        formatNames.put(7, "ITU G.711 u-law");
        formatNames.put(17, "IMA ADPCM");
        formatNames.put(85, "MPEG Layer-3");
        formatNames.put(65534, "Extensible");

        infoTags.put("IART", TAG_ARTIST);
        infoTags.put("INAM", TAG_TITLE);
        infoTags.put("IPRD", TAG_PRODUCT);
        infoTags.put("IPRT", TAG_TRACK_NUMBER);
        infoTags.put("ICRD", TAG_DATE_CREATED);
        infoTags.put("IGNR", TAG_GENRE);
        infoTags.put("ICMT", TAG_COMMENTS);
        infoTags.put("ICOP", TAG_COPYRIGHT);
        infoTags.put("ISFT", TAG_SOFTWARE);
    }
}
