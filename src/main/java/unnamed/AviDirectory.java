/*
 * Metadata directory for AVI properties; the TAG_ constants are the keys values are stored under,
 * and the static tagNames map gives each key a readable label.
 */
package unnamed;

import java.util.HashMap;

/**
 * Metadata directory for AVI files.
 */
public class AviDirectory extends MetadataDirectory
{
    public static final int TAG_WIDTH = 6;
    public static final int TAG_HEIGHT = 7;
    public static final int TAG_DURATION = 3;
    public static final int TAG_VIDEO_CODEC = 4;
    public static final int TAG_AUDIO_CODEC = 5;
    public static final int TAG_FRAMES_PER_SECOND = 1;
    public static final int TAG_SAMPLES_PER_SECOND = 2;
    public static final int TAG_STREAM_COUNT = 8;
    public static final int TAG_DATETIME_ORIGINAL = 0x0140;

	/**
	 * Filled once in the static block, shared by all instances and returned as-is by
	 * getTagNameMap, so a change made through that map is seen by every AviDirectory.
	 */
	public static final HashMap tagNames = new HashMap();

    static
	{
		tagNames.put(TAG_WIDTH, "Width");
		tagNames.put(TAG_HEIGHT, "Height");
		tagNames.put(TAG_DURATION, "Duration");
		tagNames.put(TAG_VIDEO_CODEC, "Video Codec");
		tagNames.put(TAG_AUDIO_CODEC, "Audio Codec");
		tagNames.put(TAG_FRAMES_PER_SECOND, "Frames Per Second");
		tagNames.put(TAG_SAMPLES_PER_SECOND, "Samples Per Second");
		tagNames.put(TAG_STREAM_COUNT, "Stream Count");
		tagNames.put(TAG_DATETIME_ORIGINAL, "Date/Time Original");
	}

    public AviDirectory()
	{
		this.descriptor = new TagDescriber(this, (byte) 4);
	}

    @Override
    public final String getDirectoryName()
	{
		return "AVI";
	}

    @Override
    public final HashMap getTagNameMap()
	{
		return tagNames;
	}
}
