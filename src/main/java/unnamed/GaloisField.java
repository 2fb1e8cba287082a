/*
 * Finite field of size 2^n built from a reduction polynomial, with exp and log tables for
 * constant-time multiplication. Several fields are built at class load; only the QR code field,
 * polynomial 285 over 256 elements, is kept in a static. zero is a polynomial holding the single
 * coefficient 0.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField QR_CODE_FIELD;
    public final FieldPolynomial zero;
    public final int[] expTable;
    public final int[] logTable;
    public final short primitivePolynomial;
    public final short size;
    public final boolean zeroBased;

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        QR_CODE_FIELD = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }

    public GaloisField(int primitivePolynomial, int size, int zeroBased) {
        this.primitivePolynomial = (short) primitivePolynomial;
        this.size = (short) size;
        this.zeroBased = zeroBased != 0;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;

        for (int i = 0; i < size; ++i) {
            this.expTable[i] = x;
            // Each step doubles x. Once x reaches size it is reduced by XOR with the polynomial
            // and masked to n bits. In GF(16) with 19: 8 doubles to 16, and (16 ^ 19) & 15 = 3.
            x *= 2;
            if (x >= size) {
                x = (x ^ primitivePolynomial) & size - 1;
            }
        }

        // The loop stops at size-2. With a primitive polynomial, expTable[size-1] is 1 again, so
        // going one step further would overwrite logTable[1] = 0. logTable[0] stays 0 unused.
        for (int i = 0; i < size - 1; ++i) {
            this.logTable[this.expTable[i]] = i;
        }

        this.zero = new FieldPolynomial(this, new int[]{0});
    }

    public final int multiply(int a, int b) {
        // Zero has no logarithm, so a zero factor returns 0 directly. Otherwise the product is exp
        // of the log sum mod size-1. In GF(16), 2*8 gives logs 1+3=4, and expTable[4]=3.
        if (a != 0 && b != 0) {
            int logSum = this.logTable[a] + this.logTable[b];
            return this.expTable[logSum % (this.size - 1)];
        } else {
            return 0;
        }
    }

    @Override
    public final String toString() {
        return FormatUtils.concatToString(new StringBuilder("GF(0x").append(Integer.toHexString(this.primitivePolynomial)).append(','), this.size, ')');
    }
}
