/*
 * Sparse row of float coefficients keyed by solver variable id, stored as a singly linked list
 * threaded through three parallel arrays. A new entry is linked after the last entry with a
 * smaller id, so walking from head yields ascending ids, and every walk stops after size steps.
 * Inserts also bump the variable's usageInRowCount and register the owner through addToRow. Slots
 * are handed out in sequence until the arrays fill; after that, freed slots are reused, and the
 * arrays double when none is free.
 */
package unnamed;

import java.util.Arrays;

public final class LinkedVariableRow {
    /**
     * Number of linked entries; every walk uses it as its step limit.
     */
    public int size = 0;
    public int capacity = 8;
    /**
     * Variable id per slot; remove writes -1 to mark the slot as free for the reuse scan.
     */
    public int[] variables = new int[capacity];
    /**
     * Slot of the next entry in the list, or -1 after the last entry.
     */
    public int[] nextIndices = new int[capacity];
    public float[] values = new float[capacity];
    public int head = -1;
    /**
     * While slots are filled in sequence, this is the highest slot handed out; once useFreeSlot is
     * set, it is the slot most recently freed by a removal.
     */
    public int tail = -1;
    /**
     * Set once the arrays have filled, switching slot choice from tail + 1 to reusing freed slots.
     */
    public boolean useFreeSlot = false;
    public final RowOwner owner;
    /**
     * Its indexedVariables array maps stored ids back to SolverVariable objects.
     */
    public final TaggedHolder container;

    public LinkedVariableRow(final RowOwner owner, final TaggedHolder container) {
        super();
        this.owner = owner;
        this.container = container;
    }

    /**
     * Adds value to the variable's coefficient, inserting a new entry when the variable is absent.
     * Values within 0.001 of zero are ignored. A sum that lands within 0.001 of zero is snapped to
     * 0 and its entry unlinked, and removeFromDefinition decides whether removeFromRow is also
     * called. Example: 1.0 plus -0.9995 gives 0.0005, which is snapped to 0, so the entry is
     * removed.
     */
    public final void accumulate(final SolverVariable variable, final float value, final boolean removeFromDefinition) {
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        // When the row is empty, the entry always goes into slot 0 and becomes the whole list.
        if (this.head == -1) {
            this.head = 0;
            this.values[this.head] = value;
            this.variables[this.head] = variable.id;
            this.nextIndices[this.head] = -1;
            ++variable.usageInRowCount;
            variable.addToRow(this.owner);
            ++this.size;
            if (!this.useFreeSlot) {
                ++this.tail;
                if (this.tail >= this.variables.length) {
                    this.useFreeSlot = true;
                    this.tail = this.variables.length - 1;
                    return;
                }
            }
            return;
        }
        int i = this.head;
        int previous = -1;
        int count = 0;
        while (i != -1 && count < this.size) {
            if (this.variables[i] == variable.id) {
                final float[] values = this.values;
                values[i] = values[i] + value;
                if (values[i] > -0.001f && values[i] < 0.001f) {
                    this.values[i] = 0.0f;
                }
                if (this.values[i] == 0.0f) {
                    if (i == this.head) {
                        this.head = this.nextIndices[i];
                    }
                    else {
                        this.nextIndices[previous] = this.nextIndices[i];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(this.owner);
                    }
                    if (this.useFreeSlot) {
                        this.tail = i;
                    }
                    --variable.usageInRowCount;
                    --this.size;
                    return;
                }
                return;
            }
            else {
                // Remember the last entry with a smaller id; the new entry is linked right after
                // it, which keeps ids in ascending order.
                if (this.variables[i] < variable.id) {
                    previous = i;
                }
                i = this.nextIndices[i];
                ++count;
            }
        }
        // Once the arrays were filled, reuse the last freed slot if it is still empty
        int candidate = this.tail + 1;
        if (this.useFreeSlot) {
            candidate = this.variables[this.tail] != -1 ? this.variables.length : this.tail;
        }
        int slot = candidate;
        // If the candidate is past the end but fewer entries are linked than there are slots, scan
        // for the first slot whose id is -1.
        if (candidate >= this.variables.length && this.size < this.variables.length) {
            for (int j = 0; j < this.variables.length; ++j) {
                if (this.variables[j] == -1) {
                    slot = j;
                    break;
                }
            }
        }
        // No free slot was found, so the arrays grow. The entry takes the first new slot and
        // capacity doubles. Example: with 8 full slots, the entry goes to slot 8, capacity becomes
        // 16, and tail ends at 8.
        if (slot >= this.variables.length) {
            slot = this.variables.length;
            this.capacity *= 2;
            this.useFreeSlot = false;
            this.tail = slot - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variables = Arrays.copyOf(this.variables, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variables[slot] = variable.id;
        this.values[slot] = value;
        // previous == -1 means every existing id is larger, so the entry becomes the new head.
        if (previous != -1) {
            this.nextIndices[slot] = this.nextIndices[previous];
            this.nextIndices[previous] = slot;
        }
        else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        ++variable.usageInRowCount;
        variable.addToRow(this.owner);
        ++this.size;
        if (!this.useFreeSlot) {
            ++this.tail;
        }
        // Sequential filling has just run past the end, so switch to free-slot reuse with tail
        // parked on the last slot.
        if (this.tail >= this.variables.length) {
            this.useFreeSlot = true;
            this.tail = this.variables.length - 1;
        }
    }

    /**
     * Calls removeFromRow for every linked variable whose id still resolves in indexedVariables,
     * then resets head, tail, the free-slot flag and size. Array contents are not wiped, and the
     * next insert starts again at slot 0.
     */
    public final void clear() {
        int head = this.head;
        int count = 0;
        while (head != -1 && count < this.size) {
            final SolverVariable solverVariable = ((SolverVariable[])this.container.indexedVariables)[this.variables[head]];
            if (solverVariable != null) {
                solverVariable.removeFromRow(this.owner);
            }
            head = this.nextIndices[head];
            ++count;
        }
        this.head = -1;
        this.tail = -1;
        this.useFreeSlot = false;
        this.size = 0;
    }

    /**
     * Linear walk in link order; a variable that is not in the row reads as a coefficient of 0.
     */
    public final float getValue(final SolverVariable solverVariable) {
        int head = this.head;
        int count = 0;
        while (head != -1 && count < this.size) {
            if (this.variables[head] == solverVariable.id) {
                return this.values[head];
            }
            head = this.nextIndices[head];
            ++count;
        }
        return 0.0f;
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Returns the variable at position index in ascending-id order, resolved through
     * indexedVariables, or null when index is outside 0..size-1; getValueAt returns 0 in the same
     * case.
     */
    public final SolverVariable getVariable(final int index) {
        int head = this.head;
        int count = 0;
        while (head != -1 && count < this.size) {
            if (count == index) {
                return ((SolverVariable[])this.container.indexedVariables)[this.variables[head]];
            }
            head = this.nextIndices[head];
            ++count;
        }
        return null;
    }

    public final float getValueAt(final int index) {
        int head = this.head;
        int count = 0;
        while (head != -1 && count < this.size) {
            if (count == index) {
                return this.values[head];
            }
            head = this.nextIndices[head];
            ++count;
        }
        return 0.0f;
    }

    /**
     * Sets the coefficient outright. An existing entry is overwritten with no change to usage
     * counts, an exact 0 removes the entry with removeFromDefinition true, and any other value is
     * inserted as in accumulate. There is no tolerance band here, so 0.0005 is stored.
     */
    public final void put(final SolverVariable solverVariable, final float value) {
        if (value == 0.0f) {
            this.remove(solverVariable, true);
            return;
        }
        if (this.head == -1) {
            this.head = 0;
            this.values[this.head] = value;
            this.variables[this.head] = solverVariable.id;
            this.nextIndices[this.head] = -1;
            ++solverVariable.usageInRowCount;
            solverVariable.addToRow(this.owner);
            ++this.size;
            if (!this.useFreeSlot) {
                ++this.tail;
                if (this.tail >= this.variables.length) {
                    this.useFreeSlot = true;
                    this.tail = this.variables.length - 1;
                    return;
                }
            }
            return;
        }
        int i = this.head;
        int previous = -1;
        int count = 0;
        while (i != -1 && count < this.size) {
            if (this.variables[i] == solverVariable.id) {
                this.values[i] = value;
                return;
            }
            if (this.variables[i] < solverVariable.id) {
                previous = i;
            }
            i = this.nextIndices[i];
            ++count;
        }
        // Once the arrays were filled, reuse the last freed slot if it is still empty
        int candidate = this.tail + 1;
        if (this.useFreeSlot) {
            candidate = this.variables[this.tail] != -1 ? this.variables.length : this.tail;
        }
        int slot = candidate;
        if (candidate >= this.variables.length && this.size < this.variables.length) {
            for (int j = 0; j < this.variables.length; ++j) {
                if (this.variables[j] == -1) {
                    slot = j;
                    break;
                }
            }
        }
        if (slot >= this.variables.length) {
            slot = this.variables.length;
            this.capacity *= 2;
            this.useFreeSlot = false;
            this.tail = slot - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variables = Arrays.copyOf(this.variables, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variables[slot] = solverVariable.id;
        this.values[slot] = value;
        if (previous != -1) {
            this.nextIndices[slot] = this.nextIndices[previous];
            this.nextIndices[previous] = slot;
        }
        else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        ++solverVariable.usageInRowCount;
        solverVariable.addToRow(this.owner);
        ++this.size;
        if (!this.useFreeSlot) {
            ++this.tail;
        }
        // Unlike accumulate, put also switches to free-slot reuse once every slot holds an entry,
        // for example after the 8th insert into capacity 8, with tail at 7.
        if (this.size >= this.variables.length) {
            this.useFreeSlot = true;
        }
        if (this.tail >= this.variables.length) {
            this.useFreeSlot = true;
            this.tail = this.variables.length - 1;
        }
    }

    /**
     * Unlinks the variable's entry and returns its coefficient, or 0 when the variable is absent
     * or the row is empty. The slot's id becomes -1, and in free-slot mode tail points at that
     * slot. Example: removing the entry in slot 3 sets tail to 3, and the next insert takes slot 3
     * directly.
     */
    public final float remove(final SolverVariable solverVariable, final boolean removeFromDefinition) {
        int head = this.head;
        if (head == -1) {
            return 0.0f;
        }
        int i = 0;
        int previous = -1;
        while (i < this.size && head != -1) {
            if (this.variables[head] == solverVariable.id) {
                if (head == this.head) {
                    this.head = this.nextIndices[head];
                }
                else {
                    this.nextIndices[previous] = this.nextIndices[head];
                }
                if (removeFromDefinition) {
                    solverVariable.removeFromRow(this.owner);
                }
                --solverVariable.usageInRowCount;
                --this.size;
                this.variables[head] = -1;
                if (this.useFreeSlot) {
                    this.tail = head;
                }
                return this.values[head];
            }
            final int next = this.nextIndices[head];
            ++i;
            previous = head;
            head = next;
        }
        return 0.0f;
    }

    /**
     * Lists entries in link order as " -> value : variable" pairs; an empty row gives an empty
     * string.
     */
    @Override
    public final String toString() {
        int head = this.head;
        String s = "";
        for (int count = 0; head != -1 && count < this.size; head = this.nextIndices[head], ++count) {
            s = s.concat(" -> ");
            s = new StringBuilder(s).append(this.values[head]).append(" : ").toString();
            s = new StringBuilder(s).append(((SolverVariable[])this.container.indexedVariables)[this.variables[head]]).toString();
        }
        return s;
    }
}
