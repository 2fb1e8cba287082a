/*
 * Exception whose message is built once from four configuration integers, a format and the
 * recoverable flag, which is also kept as a field.
 */
package unnamed;

public final class AudioTrackInitException
extends Exception {
    public final boolean recoverable;

    public AudioTrackInitException(int firstValue, int secondValue, int thirdValue, int fourthValue, FormatColorInfo format, boolean recoverable, AudioSinkError cause) {
        super(AudioTrackInitException.buildMessage(firstValue, secondValue, thirdValue, fourthValue, format, recoverable), cause);
        this.recoverable = recoverable;
    }

    /**
     * The four ints go into the Config(...) text with ", " separators, then the format's toString;
     * " (recoverable)" is appended only when the flag is true.
     */
    private static String buildMessage(int firstValue, int secondValue, int thirdValue, int fourthValue, FormatColorInfo format, boolean recoverable) {
        StringBuilder stringBuilder = StaticHelpers.concatFields("AudioTrack init failed 0 Config(", firstValue, ", ", secondValue, ", ");
        Units.appendPair(stringBuilder, thirdValue, ", ", fourthValue, ") ");
        stringBuilder.append(format);
        String string = recoverable ? " (recoverable)" : "";
        stringBuilder.append(string);
        return stringBuilder.toString();
    }
}
