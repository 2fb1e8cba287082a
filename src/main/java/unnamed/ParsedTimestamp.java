/*
 * Timestamp read as a 4-byte nanosecond field followed by a 4-byte unsigned second field,
 * converted to an Instant2 on demand. The conversion normalizes nanoseconds into the 0 to
 * 999999999 range by floor division and modulo. It saturates to Instant2.MIN or MAX instead of
 * overflowing.
 */
package unnamed;

public final class ParsedTimestamp implements TimestampValue {
    public final int nanos;
    public final long seconds;

    public ParsedTimestamp(int nanos, long seconds) {
        this.nanos = nanos;
        this.seconds = seconds;
    }

    /**
     * Same fields as the other constructor with the argument order reversed, so both orders are
     * accepted.
     */
    public ParsedTimestamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public static ParsedTimestamp read(PeekableInput input, ParseBuffer buffer) {
        // Copies exactly 8 bytes into the start of the buffer and rewinds it, so the two reads
        // below take bytes 0 to 3 and 4 to 7.
        input.peekFully(buffer.data, 0, 8);
        buffer.setPosition(0);
        int nanos = buffer.readInt();
        // Read unsigned, so the seconds value is never negative and runs up to 4294967295.
        long seconds = buffer.readUnsignedInt();
        return new ParsedTimestamp(nanos, seconds);
    }

    @Override
    public final Instant2 toInstant() {
        Instant2 instantFromEpochSeconds;
        long seconds = this.seconds;
        long nanos = this.nanos;
        Instant2 max = Instant2.MAX;
        Instant2 min = Instant2.MIN;
        // Seconds outside the Instant2 range are an error rather than clamped, unlike the overflow
        // handling further down.
        if (seconds < min.epochSeconds || seconds > max.epochSeconds) {
            throw new DateParseException("The parsed date is outside the range representable by Instant (Unix epoch second " + seconds + ")", 0);
        }
        // Floor division of the nanoseconds into whole seconds.
        long carrySeconds = nanos / 1000000000L;
        // The XOR is negative only when nanos is negative. For nanos -1 the truncated quotient 0
        // is moved down to -1.
        if ((nanos ^ 1000000000L) < 0) {
            if (carrySeconds * 1000000000L != nanos) {
                carrySeconds--;
            }
        }
        long totalSeconds = seconds + carrySeconds;
        // The sum overflowed when it changed sign while both addends had the same sign. The result
        // then saturates in the direction of the seconds.
        if (((seconds ^ totalSeconds) < 0 && (carrySeconds ^ seconds) >= 0)) {
            if (seconds <= 0) {
                instantFromEpochSeconds = min;
            } else {
                instantFromEpochSeconds = max;
            }
        } else if (totalSeconds < -31557014167219200L) {
            instantFromEpochSeconds = min;
        } else if (totalSeconds > 31556889864403199L) {
            instantFromEpochSeconds = max;
        } else {
            // Floor modulo of the nanoseconds.
            long remainder = nanos % 1000000000L;
            instantFromEpochSeconds = new Instant2(totalSeconds,
                    (int) (remainder + (((remainder ^ 1000000000L) & (-remainder | remainder)) >> 63 & 1000000000L)));
        }
        return instantFromEpochSeconds;
    }
}
