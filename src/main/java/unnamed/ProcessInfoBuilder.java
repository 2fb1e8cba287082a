/*
 * Mutable builder that produces a ProcessInfo once the process name and all three flagged fields
 * are set, and otherwise reports which ones are missing.
 */
package unnamed;

public final class ProcessInfoBuilder {
    public boolean defaultProcess;
    public int importance;
    public String processName;
    public int pid;
    public byte setFlags;

    public final ProcessInfo build() {
        // Bits 1, 2 and 4 of setFlags mark pid, importance and defaultProcess as set; for example,
        // setFlags 5 lists importance as missing.
        if (this.setFlags == 7 && this.processName != null) {
            boolean z = this.defaultProcess;
            return new ProcessInfo(this.pid, this.importance, this.processName, z);
        }
        StringBuilder sb = new StringBuilder();
        if (this.processName == null) {
            sb.append(" processName");
        }
        if ((this.setFlags & 1) == 0) {
            sb.append(" pid");
        }
        if ((this.setFlags & 2) == 0) {
            sb.append(" importance");
        }
        if ((this.setFlags & 4) == 0) {
            sb.append(" defaultProcess");
        }
        Preconditions2.throwIllegalState("Missing required properties:" + sb);
        return null;
    }

    public ProcessInfoBuilder() {
    }
}
