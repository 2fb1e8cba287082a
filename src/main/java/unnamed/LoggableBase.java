/*
 * Abstract logger base that fixes its disabled flag at construction and derives a per-instance tag
 * from the target class.
 */
package unnamed;

import java.util.HashMap;

public abstract class LoggableBase extends AbstractLogger {

	static {
		// Runs once, when the class is loaded, before any instance exists.
		LogConfig.configure(LoggableBase.class.getName());
	}

	/** A tag name which is used to identify this logger instance. */
	public String tag;

	public final boolean disabled;

	public LoggableBase() {
		new HashMap<>(3);

		// Only results 1, 2 or 3 leave the logger enabled; any other value disables it for good,
		// since disabled is final.
		int mode = StringBuilders.select(1);
		if (mode != 1 && mode != 2 && mode != 3) {
			disabled = true;
		} else {
			disabled = false;
		}
	}

	public final void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
		this.targetName = targetClass.getName();
		// A tag already set is kept; otherwise class "a.B" with hashCode 255 gets the tag
		// "a.B-ff".
		if (tag == null) {
			this.tag = new StringBuilder(targetClass.getName())
					.append("-")
					.append(Integer.toHexString(hashCode()))
					.toString();
		}
	}
}
