/*
 * A MediaTagReader named MP4 Text whose tag table is one static HashMap, filled once by
 * addMediaTags at class load and shared by all instances.
 */
package unnamed;

import java.util.HashMap;

public class Mp4TextReader extends MediaTagReader {
  public static final HashMap registry = new HashMap();

  static {
    MediaTagReader.addMediaTags(registry);
  }

  public Mp4TextReader() {
    super(0);
    descriptor = new TagDescriptor(this, (byte)5);
  }

  @Override
  public final HashMap getTags() {
    return registry;
  }

  @Override
  public final java.lang.String getDisplayName() {
    return "MP4 Text";
  }
}
