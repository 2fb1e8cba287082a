/*
 * Immutable value holding a process's name, pid, importance and default-process flag, with equals,
 * hashCode and toString over all four fields.
 */
package unnamed;

public final class ProcessDetails {
    public final int importance;
    public final boolean isDefaultProcess;
    public final String processName;
    public final int pid;

    public ProcessDetails(int pid, int importance, String processName, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ProcessDetails)) {
                return false;
            }
            ProcessDetails other = (ProcessDetails) obj;
            // processName is dereferenced without a null check, so a null name throws a
            // NullPointerException here and in hashCode.
            if (!this.processName.equals(other.processName) || this.pid != other.pid || this.importance != other.importance || this.isDefaultProcess != other.isDefaultProcess) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Mixes the same four fields as equals with the multiplier 31, so equal objects hash
        // alike.
        return (((((this.processName.hashCode() * 31) + this.pid) * 31) + this.importance) * 31) + StaticHelpers.hashBoolean(this.isDefaultProcess);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ProcessDetails(processName=");
        sb.append(this.processName);
        sb.append(", pid=");
        sb.append(this.pid);
        sb.append(", importance=");
        sb.append(this.importance);
        sb.append(", isDefaultProcess=");
        return MiscHelpersKt.appendBoolean(sb, this.isDefaultProcess, ')');
    }
}
