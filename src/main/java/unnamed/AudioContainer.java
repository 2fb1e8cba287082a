package unnamed;

/** The audio file kinds a file header is recognised as. */
public enum AudioContainer {
    Mp3,
    Unknown,
}
