/*
 * Holds four long channel values as an immutable value, with a copy method that replaces only the
 * chosen channels. Equality compares each channel through ColorEquality.equal rather than raw ==,
 * and hashCode folds the channels in a fixed order with a multiplier of 31, so swapping two
 * channel values changes the hash.
 */
package unnamed;

public final class ColorOverrides {
    public final long channelA;
    public final long channelB;
    public final long channelC;
    public final long channelD;

    public ColorOverrides(long channelA, long channelB, long channelC, long channelD) {
        this.channelA = channelA;
        this.channelB = channelB;
        this.channelC = channelC;
        this.channelD = channelD;
    }

    /**
     * Example: copy(16, 5, 16, 16) on channels (1, 2, 3, 4) returns (1, 5, 3, 4); a channel can
     * never be set to 16 itself through this method.
     */
    public final ColorOverrides copy(long newChannelA, long newChannelB, long newChannelC, long newChannelD) {
        // A value of 16 keeps the current channel.
        long a = newChannelA != 16L ? newChannelA : this.channelA;
        long b = newChannelB != 16L ? newChannelB : this.channelB;
        long c = newChannelC != 16L ? newChannelC : this.channelC;
        long d = newChannelD != 16L ? newChannelD : this.channelD;
        return new ColorOverrides(a, b, c, d);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other type, including null, is unequal; all four channels must match.
        if (other != null && other instanceof ColorOverrides) {
            ColorOverrides that = (ColorOverrides) other;
            int stability = ColorValue.stability;
            if (ColorEquality.equal(this.channelA, that.channelA) &&
                    ColorEquality.equal(this.channelB, that.channelB) &&
                    ColorEquality.equal(this.channelC, that.channelC) &&
                    ColorEquality.equal(this.channelD, that.channelD)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int stability = ColorValue.stability;
        // channelA's hash times 31 is combined with channelB, that result with channelC, both
        // through Units.combine with 31, and channelD's hash is added last.
        return Units.combine(
                Units.combine(StaticHelpers.hashLong(this.channelA) * 31, 31, this.channelB),
                31, this.channelC) + StaticHelpers.hashLong(this.channelD);
    }
}
