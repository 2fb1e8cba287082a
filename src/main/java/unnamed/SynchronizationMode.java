/*
 * Three-value enum naming synchronization modes; the code shown attaches no behavior to them.
 */
package unnamed;

public enum SynchronizationMode {
	SYNCHRONIZED,
	PUBLICATION,
	NONE;

	SynchronizationMode() {
	}
}
