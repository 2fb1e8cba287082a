/*
 * Pairs a byte array with the DataFormat it is encoded in, both set at construction.
 */
package unnamed;

public final class FormattedData {
    public final DataFormat format;
    public final byte[] data;

    public FormattedData(DataFormat decodingFormat, byte[] encodedInput) {
        this.format = decodingFormat;
        this.data = encodedInput;
    }
}
