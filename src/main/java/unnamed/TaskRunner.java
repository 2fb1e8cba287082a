package unnamed;

/**
 * Kind-byte class: each kind is one of the app's task-running roles. Its class also serves as the
 * qualifier of the executor that runs background tasks (see MultiModeHelper.createDispatcher).
 * Hosts add their constructor and kinds.
 */
public final class TaskRunner {
    public final byte kind;

    public TaskRunner(byte kind) {
        this.kind = kind;
    }
}
