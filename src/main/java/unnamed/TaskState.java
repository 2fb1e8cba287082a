/*
 * Three task states: pending, completed and terminated.
 */
package unnamed;

public enum TaskState {
    PENDING,

    COMPLETED,

    TERMINATED
}
