/*
 * Chains byte-stream codec stages, each reading the previous stage's output buffer and the first
 * reading caller input. drain pushes data through until a full pass makes no progress, and
 * isComplete reports the end once input has ended and the last stage is drained. Equality and
 * hashing use the items list alone.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BufferChain {
    public final ek3 items;
    public final ArrayList stages;
    public ByteBuffer[] outputs;
    public boolean inputEnded;

    public BufferChain(ek3 codecItems) {
        this.items = codecItems;
        this.stages = new ArrayList();
        this.outputs = new ByteBuffer[0];
        StreamFormat unsetFormat = StreamFormat.UNSET;
        this.inputEnded = false;
    }

    public final int lastIndex() {
        return this.outputs.length - 1;
    }

    public final boolean isComplete() {
        return this.inputEnded && ((ByteStreamCodec) this.stages.get(lastIndex())).needsInput() && !this.outputs[lastIndex()].hasRemaining();
    }

    public final boolean hasStages() {
        return !this.stages.isEmpty();
    }

    // Keeps feeding every stage until a full pass neither consumes input nor produces output.
    public final void drain(ByteBuffer initialInput) {
        boolean progressed = true;
        while (progressed) {
            progressed = false;
            for (int i = 0; i <= lastIndex(); i++) {
                // A stage is fed only once its pending output has been consumed, so getOutput
                // never replaces unread bytes.
                if (!this.outputs[i].hasRemaining()) {
                    ByteStreamCodec codec = (ByteStreamCodec) this.stages.get(i);
                    if (codec.needsInput()) {
                        // A stage that reports needsInput with an empty output gets no input; the
                        // next stage is told to end instead.
                        if (!this.outputs[i].hasRemaining() && i < lastIndex()) {
                            ((ByteStreamCodec) this.stages.get(i + 1)).end();
                        }
                    } else {
                        ByteBuffer input;
                        if (i > 0) {
                            input = this.outputs[i - 1];
                        } else if (initialInput.hasRemaining()) {
                            input = initialInput;
                        } else {
                            input = ByteStreamCodec.EMPTY_NATIVE_BUFFER;
                        }
                        long before = input.remaining();
                        codec.setInput(input);
                        this.outputs[i] = codec.getOutput();
                        // Progress means bytes were consumed or output appeared. If stage 0 takes
                        // 4096 bytes, before minus remaining is 4096 and another pass runs; a pass
                        // with neither ends the loop.
                        progressed |= before - input.remaining() > 0L || this.outputs[i].hasRemaining();
                    }
                }
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BufferChain)) {
            return false;
        }
        ek3 otherItems = ((BufferChain) other).items;
        if (this.items.size() != otherItems.size()) {
            return false;
        }
        for (int i = 0; i < this.items.size(); i++) {
            // Items are compared by reference, element by element, not with equals.
            if (this.items.get(i) != otherItems.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }
}
