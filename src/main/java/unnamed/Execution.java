/*
 * Value object with six fields (a thread list, exception, app-exit, profiling and signal info, and
 * a binary list) whose equality, hashing and text use all six in that order. The first four fields
 * may be null and are compared null-tolerantly, while equals and hashCode dereference signal and
 * binaries directly.
 */
package unnamed;

import java.util.List;

public final class Execution extends ValueObject {
    public final List threads;
    public final ExceptionInfo exception;
    public final AppExitInfo appExitInfo;
    public final ProfilingInfo profilingManagerInfo;
    public final SignalInfo signal;
    public final List binaries;

    /**
     * Stores the references as given, with no null checks or copies; signal and binaries must be
     * non-null for equals and hashCode to work.
     */
    public Execution(List threads, ExceptionInfo exception, AppExitInfo appExitInfo, ProfilingInfo profilingManagerInfo, SignalInfo signal, List binaries) {
        this.threads = threads;
        this.exception = exception;
        this.appExitInfo = appExitInfo;
        this.profilingManagerInfo = profilingManagerInfo;
        this.signal = signal;
        this.binaries = binaries;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof Execution)) {
            return false;
        } else {
            ValueObject that = (ValueObject) o;

            // Each null-tolerant test treats two nulls as equal and a null against a non-null
            // value as unequal, and otherwise uses the field's own equals.
            if(this.threads != null ? !this.threads.equals(((Execution) that).threads) : ((Execution) that).threads != null) {
                return false;
            } else if(this.exception != null ? !this.exception.equals(((Execution) that).exception) : ((Execution) that).exception != null) {
                return false;
            } else if(this.appExitInfo != null ? !this.appExitInfo.equals(((Execution) that).appExitInfo) : ((Execution) that).appExitInfo != null) {
                return false;
            } else if(this.profilingManagerInfo != null ? !this.profilingManagerInfo.equals(((Execution) that).profilingManagerInfo) : ((Execution) that).profilingManagerInfo != null) {
                return false;
            } else if(!this.signal.equals(((Execution) that).signal)) {
                return false;
            } else {
                return this.binaries.equals(((Execution) that).binaries);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash starts from the first field's hash XOR 1000003. For each later field it
        // multiplies by 1000003 and XORs in that field's hash, with int overflow wrapping. A null
        // field adds 0, so a null threads list starts the hash at 1000003.
        int hash = (this.threads == null ? 0 : this.threads.hashCode()) ^ 1000003;
        hash *= 1000003;
        hash ^= this.exception == null ? 0 : this.exception.hashCode();
        hash *= 1000003;
        hash ^= this.appExitInfo == null ? 0 : this.appExitInfo.hashCode();
        hash *= 1000003;
        hash ^= this.profilingManagerInfo == null ? 0 : this.profilingManagerInfo.hashCode();
        hash *= 1000003;
        hash ^= this.signal.hashCode();
        hash *= 1000003;
        return hash ^ this.binaries.hashCode();
    }

    @Override
    public final String toString() {
        // Fields print in declaration order, and a null field appears as the text null.
        StringBuilder builder = new StringBuilder("Execution{threads=");
        builder.append(this.threads);
        builder.append(", exception=");
        builder.append(this.exception);
        builder.append(", appExitInfo=");
        builder.append(this.appExitInfo);
        builder.append(", profilingManagerInfo=");
        builder.append(this.profilingManagerInfo);
        builder.append(", signal=");
        builder.append(this.signal);
        builder.append(", binaries=");
        builder.append(this.binaries);
        builder.append("}");
        return builder.toString();
    }
}
