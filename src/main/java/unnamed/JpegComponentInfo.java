/*
 * Serializable value that holds one image component's id, its packed sampling factors and its
 * quantization table id, with a readable toString.
 */
package unnamed;

import java.io.Serializable;

public final class JpegComponentInfo
    implements Serializable
{

    public final int componentId;
    public final int samplingFactors;
    public final int quantTableId;

    public JpegComponentInfo(int componentId, int samplingFactors, int quantTableId)
    {
        super();
        this.componentId = componentId;
        this.samplingFactors = samplingFactors;
        this.quantTableId = quantTableId;
    }

    @Override
    public final String toString()
    {
        Integer tableId = Integer.valueOf(quantTableId);
        int factors = samplingFactors;
        // The high nibble is the horizontal factor and the low nibble the vertical one, so 0x21
        // prints "2 horiz/1 vert"; componentId is not printed.
        return String.format("Quantization table %d, Sampling factors %d horiz/%d vert", new Object[] {
            tableId, Integer.valueOf(factors >> 4 & 0xf), Integer.valueOf(factors & 0xf)
        });
    }
}
