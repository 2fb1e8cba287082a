/*
 * Collects rules in order, tracking how many int words and object slots each occupies, then runs
 * them once and resets. addEntry appends a rule and grows the three arrays as needed. execute
 * walks the entries with a cursor whose word and object offsets advance by each applied rule's
 * counts, then calls clear.
 */
package unnamed;

import java.util.Arrays;

public final class InstructionBuffer extends BufferBase {
    public BaseRule[] entries = new BaseRule[16];
    public int count;
    public int[] wordOffsets = new int[16];
    public int totalWords;
    public Object[] objects = new Object[16];
    public int objectCount;

    /**
     * Only the used object slots are nulled, so their references are released. Entries and word
     * values stay in place and are overwritten by later adds.
     */
    public final void clear() {
        this.count = 0;
        this.totalWords = 0;
        Arrays.fill(this.objects, 0, this.objectCount, null);
        this.objectCount = 0;
    }

    public final void execute(Response3 response3, Output output, Context2 context2, Config3 config3) {
        if (isNotEmpty()) {
            BufferBufferCursor bufferBufferCursor = new BufferBufferCursor(this);
            InstructionBuffer buffer = (InstructionBuffer) bufferBufferCursor.buffer;
            // After each apply, the cursor moves past the entry at its current index. With A (2
            // words, 1 object) followed by B (3, 0), B runs at word offset 2 and object offset 1.
            while (true) {
                BaseRule baseRule = buffer.entries[bufferBufferCursor.index];
                cc anchor = baseRule.anchor(bufferBufferCursor);
                try {
                    baseRule.apply(bufferBufferCursor, response3, output, context2, config3);
                } catch (Throwable th) {
                    if (config3 != null) {
                        ExceptionReporter.report(th, new IdentityChangeCallback(anchor, output, config3, (byte) 5));
                    }
                    throw th;
                }
                int index = bufferBufferCursor.index;
                int size = buffer.count;
                if (index >= size) {
                    break;
                }
                BaseRule baseRule2 = buffer.entries[index];
                bufferBufferCursor.wordOffset += baseRule2.wordCount;
                bufferBufferCursor.objectOffset += baseRule2.objectCount;
                index++;
                bufferBufferCursor.index = index;
                if (index >= size) {
                    break;
                }
            }
        }
        clear();
    }

    public final boolean isEmpty() {
        return this.count == 0;
    }

    public final boolean isNotEmpty() {
        return this.count != 0;
    }

    public final void addEntry(BaseRule baseRule) {
        if (this.count == this.entries.length) {
            BaseRule[] baseRuleArr = this.entries;
            int i = this.count;
            // Capacity grows by its current size, capped at 1024 more: 16 becomes 32, and 2048
            // becomes 3072.
            BaseRule[] baseRuleArr2 = new BaseRule[i + (i > 1024 ? 1024 : i)];
            System.arraycopy(baseRuleArr, 0, baseRuleArr2, 0, i);
            this.entries = baseRuleArr2;
        }
        int objectsAdded = baseRule.objectCount;
        int requiredWords = this.totalWords + baseRule.wordCount;
        int[] iArr = this.wordOffsets;
        if (requiredWords > iArr.length) {
            // grow by the current size, at most 1024 more, but never below what is needed
            int grown = iArr.length + (iArr.length > 1024 ? 1024 : iArr.length);
            // For example, length 16, totalWords 14 and a rule of 40 words need 54 words. Doubling
            // gives only 32, so 54 is used.
            int[] iArr2 = new int[grown >= requiredWords ? grown : requiredWords];
            ArrayUtils.copyRange(0, 0, iArr.length, iArr, iArr2);
            this.wordOffsets = iArr2;
        }
        int requiredObjects = this.objectCount + objectsAdded;
        Object[] objArr2 = this.objects;
        if (requiredObjects > objArr2.length) {
            int grown = objArr2.length + (objArr2.length <= 1024 ? objArr2.length : 1024);
            Object[] objArr3 = new Object[grown >= requiredObjects ? grown : requiredObjects];
            System.arraycopy(objArr2, 0, objArr3, 0, objArr2.length);
            this.objects = objArr3;
        }
        BaseRule[] baseRuleArr3 = this.entries;
        int i3 = this.count;
        this.count = i3 + 1;
        baseRuleArr3[i3] = baseRule;
        this.totalWords += baseRule.wordCount;
        this.objectCount += objectsAdded;
    }
}
