/*
 * Produces key bytes 16 at a time from the counter-mode KDF state held in iw3. init reads the
 * algorithm bytes from the holder's secondary field and the context from its primary field, sets
 * the output limit e and resets the position g to zero. generate then copies the next 16 bytes of
 * the state's block buffer into out, and state.a() refills that buffer at block boundaries. init
 * must run before generate, and out needs room for 16 bytes.
 */
package unnamed;

import java.math.BigInteger;

public final class KdfCounterGenerator implements KeyStreamSource {

    public final iw3 state;

    public KdfCounterGenerator(iw3 state) {
        this.state = state;
    }

    @Override
    public final void init(TypedHolder param) {
        byte[] algo = (byte[]) param.secondary;
        byte[] blockInfo = (byte[]) param.primary;
        byte[] algorithmIdBytes = by9.a(algo);
        byte[] nistSubDerivationLabel = new byte[0];
        // A null primary field gives an empty context, not an error.
        byte[] nistSubDerivationContext = blockInfo == null ? new byte[0] : by9.a(blockInfo);

        state.a.f(new tx3(algorithmIdBytes));
        state.c = by9.a(nistSubDerivationLabel);
        state.d = by9.a(nistSubDerivationContext);
        state.f = new byte[4];
        // The output limit is 2^32 blocks, capped at Integer.MAX_VALUE bytes.
        BigInteger limit = iw3.j.pow(32).multiply(BigInteger.valueOf(state.b));
        state.e = limit.compareTo(iw3.i) == 1 ? Integer.MAX_VALUE : limit.intValue();
        state.g = 0;
    }

    @Override
    public final void generate(byte[] out) {
        byte[] buffer = state.h_2;
        int blockSize = state.b;
        int generated = state.g;
        int end = generated + 16;
        // Stops once the next 16 bytes would reach the limit e, and also when the sum overflows
        // and turns negative.
        if (end < 0 || end >= state.e) {
            StringBuilder builder = new StringBuilder("Current KDFCTR may only be used for ");
            String message = na1.i(state.e, " bytes", builder);
            throw new ri1(message, (byte) 0);
        }
        // A refill is needed only when the position sits on a block boundary; for example, with a
        // 32-byte block and g = 32, a() runs and the copy starts at offset 0.
        if (generated % blockSize == 0) {
            state.a();
        }
        int offset = state.g % blockSize;
        int copied = Math.min(blockSize - offset, 16);
        System.arraycopy(buffer, offset, out, 0, copied);
        state.g += copied;
        int remaining = 16 - copied;
        // Fills what the current block could not supply from freshly refilled blocks; for example,
        // with blockSize 20 and g = 8, 12 bytes are copied, then one refill supplies the last 4.
        while (remaining > 0) {
            state.a();
            int chunk = Math.min(blockSize, remaining);
            System.arraycopy(buffer, 0, out, copied, chunk);
            state.g += chunk;
            remaining -= chunk;
            copied += chunk;
        }
    }
}
