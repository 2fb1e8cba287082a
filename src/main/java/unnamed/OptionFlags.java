/*
 * Holds an int bit set whose writes through setOption are checked against getAllowedMask, with
 * applyOption as a subclass hook that runs only after validation. Equality, hash and text form all
 * depend on bits alone.
 */
package unnamed;

public abstract class OptionFlags {
    public int bits = 0;

    public OptionFlags(int originalFlags)
            throws op8
    {
        // These overridable calls run before any subclass constructor body, and bits is assigned
        // only after both succeed.
        setOption(originalFlags);
        setOption(originalFlags);
        bits = originalFlags;
    }

    public int getAllowedMask()
    {
        // 125 is binary 1111101: bits 0 and 2 to 6 are permitted, so 0x2 or anything from 0x80
        // upward is rejected.
        return 125;
    }

    public final void setOption(int flags)
            throws op8 {
        // Example: flags 0x82 leaves falseset at 0x82 and throws op8 with code 103, while 0x05
        // passes.
        int falseset = ~getAllowedMask() & flags;
        if (falseset != 0) {
            throw
                    new op8(
                        "The option bit(s) 0x" + Integer.toHexString(falseset) + " are invalid!", 103);
        }
        applyOption(flags);
    }

    public final void setOptionFlag(int flags, boolean set) {
        // XOR with all ones inverts flags, so false clears exactly those bits; this path does no
        // mask check.
        bits = (set ? bits | flags : bits & (flags ^ 0xFFFFFFFF));
    }

    public final boolean isOptionSet(int flags) {
        return 
            (
                bits & flags) !=
                0;
    }

    public final boolean equals(Object object)
    {
        return 
            object instanceof OptionFlags && bits == ((
                OptionFlags)object).
                bits;
    }

    public final int hashCode() {
        return bits;
    }

    public final String toString() {
        return 
            "0x" + Integer.toHexString(bits);
    }

    public OptionFlags() {}

    public void applyOption(int flags)
            throws op8
    {}
}
