/*
 * Steps through samples one at a time, reading each sample's offset from sampleSizeTable with F or
 * B depending on useLongOffsets. At the sample indices that chunkTable supplies, it also reads a
 * new chunkSampleIndex. The constructor reads sampleCount and the chunk entry count and requires
 * the chunk table's first value to be 1.
 */
package unnamed;

public final class SampleIterator {
    public int chunkSampleIndex;
    public final ii5 chunkTable;
    public final int sampleCount;
    public int sampleIndex;
    public final ii5 sampleSizeTable;
    public long offset;
    public final boolean useLongOffsets;
    public int remainingChunkEntries;
    public int nextChunkStart;

    public SampleIterator(ii5 chunkTable, ii5 sampleSizeTable, boolean useLongOffsets) throws SeekException {
        this.chunkTable = chunkTable;
        this.sampleSizeTable = sampleSizeTable;
        this.useLongOffsets = useLongOffsets;
        sampleSizeTable.M(12);
        this.sampleCount = sampleSizeTable.D();
        chunkTable.M(12);
        this.remainingChunkEntries = chunkTable.D();
        WallpaperTaskHelper.requireCondition("first_chunk must be 1", chunkTable.m() == 1);
        // Starting at -1 makes the first successful moveNext land on sample 0, which matches the
        // initial nextChunkStart of 0, so that call always reads a chunk entry.
        this.sampleIndex = -1;
    }

    public final boolean moveNext() {
        int i = this.sampleIndex + 1;
        this.sampleIndex = i;
        if (i == this.sampleCount) {
            return false;
        }
        boolean longOffsets = this.useLongOffsets;
        ii5 sizes = this.sampleSizeTable;
        this.offset = longOffsets ? sizes.F() : sizes.B();
        if (this.sampleIndex == this.nextChunkStart) {
            ii5 chunks = this.chunkTable;
            this.chunkSampleIndex = chunks.D();
            chunks.N(4);
            int i2 = this.remainingChunkEntries - 1;
            this.remainingChunkEntries = i2;
            // While entries remain, the next boundary is the value read minus 1; with none left,
            // -1 never equals a sample index again. Example: with two entries and a read value of
            // 5, the next boundary is sample 4.
            this.nextChunkStart = i2 > 0 ? chunks.D() - 1 : -1;
        }
        return true;
    }
}
