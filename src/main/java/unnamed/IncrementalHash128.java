/*
 * Serves two unrelated roles, chosen by constructor, that share the same fields. Built from a
 * TimedSpec, it repeats that spec without end: buffer holds the spec, period is one cycle (delay
 * plus duration) in nanoseconds, offset shifts time, and mode 1 restarts each cycle while any
 * other mode reverses odd cycles. Built with no arguments, it keeps streaming hash state: buffer
 * is a 23-byte little-endian ByteBuffer, period and offset are the two running words, and mode
 * counts bytes mixed in full blocks. Methods of one role cast buffer to that role's type, so
 * calling them on the other kind of instance throws ClassCastException.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IncrementalHash128 implements Hasher {
    public final Object buffer;
    public int mode;
    public long period;
    public long offset;

    public IncrementalHash128(TimedSpec cache, int step) {
        this.buffer = cache;
        this.mode = step;
        this.period = (long) (cache.delayMillis() + cache.durationMillis()) * 1_000_000L;
        this.offset = 0L;
    }

    public IncrementalHash128() {
        this.buffer = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN);
        this.offset = 0L;
        this.period = 0L;
        this.mode = 0;
    }

    /**
     * Maps a time onto one cycle. With period 100 and a shifted time of 130, the time falls in
     * cycle 1, giving 30 with mode 1 or 200 - 130 = 70 otherwise. Times at or before zero map to
     * 0, and a zero period makes the division throw ArithmeticException.
     */
    public long mapPosition(long pos) {
        long v = pos + this.offset;
        if (v <= 0L) {
            return 0L;
        } else {
            long p = this.period;
            long iter = v / p;
            long off;
            if (this.mode != 1 && iter % 2L != 0L) {
                off = p * (iter + 1L) - v;
            } else {
                Long.signum(iter);
                off = v - iter * p;
            }

            return off;
        }
    }

    /**
     * Callers pass their dn and dp swapped, so up to the end of the first cycle this returns the
     * caller's dn unchanged. After that, it returns the spec's velocity at the end of one cycle,
     * with the caller's dp and dn back in their usual order.
     */
    public ValueVector selectTail(long ds, ValueVector raw, ValueVector dp, ValueVector dn) {
        return ds + this.offset > this.period ? ((TimedSpec) this.buffer).velocityAt(this.period - this.offset, raw, dn, dp) : dp;
    }

    @Override
    public ValueVector velocityAt(long ds, ValueVector raw, ValueVector dp, ValueVector dn) {
        return ((TimedSpec) this.buffer).velocityAt(this.mapPosition(ds), raw, dp, this.selectTail(ds, raw, dn, dp));
    }

    @Override
    public ValueVector valueAt(long ds, ValueVector raw, ValueVector dp, ValueVector dn) {
        return ((TimedSpec) this.buffer).valueAt(this.mapPosition(ds), raw, dp, this.selectTail(ds, raw, dn, dp));
    }

    @Override
    public ValueVector endVelocity(ValueVector raw, ValueVector dp, ValueVector dn) {
        return this.velocityAt(Long.MAX_VALUE, raw, dp, dn);
    }

    @Override
    public long durationNanos(ValueVector raw, ValueVector dp, ValueVector dn) {
        // Long.MAX_VALUE nanoseconds stands for no end, in line with isInfinite.
        return 9223372036854775807L;
    }

    @Override
    public boolean isInfinite() {
        return true;
    }

    public void processFullBlocks() {
        ByteBuffer buf = (ByteBuffer) this.buffer;
        // flip switches to reading the bytes written so far; compact then moves the leftover
        // (fewer than 16) to the front and returns to writing.
        buf.flip();

        while (buf.remaining() >= 16) {
            this.mixBlock(buf);
        }

        buf.compact();
    }

    public void mixBlock(ByteBuffer buf) {
        // Reads two little-endian longs and folds them into the two state words with multiply,
        // rotate and xor steps; each word also absorbs the other, so block order changes the
        // result.
        long i1 = buf.getLong();
        long i2 = buf.getLong();
        long magic = 5545529020109919103L;
        long k1 = i1 * -8663945395140668459L;
        long p = this.period;
        p ^= Long.rotateLeft(k1, 31) * magic;
        this.period = Long.rotateLeft(p, 27);
        long e = this.offset;
        this.period += e;
        this.period = this.period * 5L + 1390208809L;
        long p2 = this.offset;
        long k2 = i2 * magic;
        p2 ^= Long.rotateLeft(k2, 33) * -8663945395140668459L;
        this.offset = Long.rotateLeft(p2, 31);
        this.offset += this.period;
        this.offset = this.offset * 5L + 944331445L;
        this.mode += 16;
    }

    public final IncrementalHash128 appendBytes(byte[] array) {
        int limit = array.length;
        ByteBuffer inBuf = ByteBuffer.wrap(array, 0, limit).order(ByteOrder.LITTLE_ENDIAN);
        int inSize = inBuf.remaining();
        ByteBuffer outBuf = (ByteBuffer) this.buffer;
        // Between calls the buffer holds at most 15 unmixed bytes. Input that fits is appended,
        // and once 16 or more bytes are held (fewer than 8 of the 23 slots free), the full blocks
        // are mixed. An empty array changes nothing.
        if (inSize <= outBuf.remaining()) {
            outBuf.put(inBuf);
            if (outBuf.remaining() < 8) {
                this.processFullBlocks();
            }
        } else {
            // Otherwise the buffer is topped up to exactly 16 bytes and mixed, whole blocks are
            // mixed straight from the input, and the tail is kept. Example: 10 held plus 20 new
            // gives 6 to fill, one block, and 14 bytes kept. extra never exceeds the input, which
            // is larger than 23 - position.
            int extra = 16 - outBuf.position();

            for (int i = 0; i < extra; ++i) {
                outBuf.put(inBuf.get());
            }

            this.processFullBlocks();

            while (inBuf.remaining() >= 16) {
                this.mixBlock(inBuf);
            }

            outBuf.put(inBuf);
        }

        return this;
    }
}
