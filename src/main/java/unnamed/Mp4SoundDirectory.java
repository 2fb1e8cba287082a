/*
 * Metadata directory for MP4 sound tracks that names tags 301 to 305 on top of the names
 * DirectoryBase registers; every instance returns the same static map.
 */
package unnamed;

import java.util.HashMap;

public class Mp4SoundDirectory extends DirectoryBase
{
	public static final HashMap tagNames;
	static
	{
		tagNames = new HashMap();
		DirectoryBase.registerTagNames(tagNames);
		tagNames.put(301, "Format");
		tagNames.put(302, "Number of Channels");
		FormatUtils.putEntryPair(303, tagNames, "Sample Size", 304, "Sample Rate");
		tagNames.put(305, "Balance");
	}

	public Mp4SoundDirectory()
	{
		super(0);
		this.descriptor = new DirectoryDescriptor(this, (byte)4);
	}

	@Override
	public final String getName()
	{
		return "MP4 Sound";
	}

	@Override
	public final HashMap getTagNameMap()
	{
		return tagNames;
	}
}
