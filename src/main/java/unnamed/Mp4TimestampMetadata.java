/*
 * Value holder for three MP4 timestamp fields that compares and hashes by those fields and
 * contributes nothing when media metadata is populated or wrapped formats are requested.
 */
package unnamed;

/** Holds the creation time, modification time and timescale of an MP4 file. */
public final class Mp4TimestampMetadata implements Metadata {

  public final long creationTime;
  public final long modificationTime;
  public final long timescale;

  public Mp4TimestampMetadata(long creationTime, long modificationTime, long timescale) {
    this.creationTime = creationTime;
    this.modificationTime = modificationTime;
    this.timescale = timescale;
  }

  @Override
  public String toString() {
    return "Mp4Timestamp: creation time="
        + creationTime
        + ", modification time="
        + modificationTime
        + ", timescale="
        + timescale;
  }

  @Override
  public FormatColorInfo getWrappedMetadataFormat() {
    // No wrapped format or bytes exist for this entry, so both getters return null.
    return null;
  }

  @Override
  public byte[] getWrappedMetadataBytes() {
    return null;
  }

  @Override
  public void populateMediaMetadata(MediaMetadataBuilder builder) {
    // Do nothing.
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof Mp4TimestampMetadata)) {
      return false;
    }

    Mp4TimestampMetadata other = (Mp4TimestampMetadata) obj;

    // Compares all three fields, matching hashCode so that equal objects hash alike.
    return creationTime == other.creationTime
        && modificationTime == other.modificationTime
        && timescale == other.timescale;
  }

  @Override
  public int hashCode() {
    // A 17/31 fold; the first step, for example, gives 17 * 31 plus the hash of creationTime.
    int hash = 17;
    hash = (hash * 31) + LongHasher.hash(creationTime);
    hash = (hash * 31) + LongHasher.hash(modificationTime);
    hash = (hash * 31) + LongHasher.hash(timescale);
    return hash;
  }
}
