package unnamed;

/** Recognises an audio file's kind from its first bytes. */
public interface HeaderSniffer {
    AudioContainer detectType(byte[] header);
}
