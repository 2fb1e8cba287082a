/*
 * Exception tagged with a mode byte that fillInStackTrace consults. In mode 10 it returns without
 * capturing, so a trace set through setStackTrace is not overwritten by later calls; every other
 * mode captures normally. Constructors without a mode argument use 4, use 1 for the Content-Type
 * message, and use 10 when given explicit stack elements.
 */
package unnamed;

public class LightweightException2 extends Exception
{
	public final byte mode;

	public LightweightException2()
	{
		super("The handler invocation must be top level class or nested STATIC inner class");
		this.mode = 4;
	}

	public LightweightException2(Exception exception)
	{
		super(exception);
		this.mode = 4;
	}

	public LightweightException2(byte mode)
	{
		super();
		this.mode = mode;
	}

	public LightweightException2(String s, byte mode)
	{
		super(s);
		this.mode = mode;
	}

	public LightweightException2(String s, Throwable cause, byte mode)
	{
		super(s, cause);
		this.mode = mode;
	}
	public LightweightException2(String message) {
		super("Bad Content-Type format: ".concat(message));
		this.mode = 1;
	}
	public LightweightException2(Throwable throwable, ErrorSource source, StackTraceElement[] elements) {
		super(source.toString(), throwable);
		this.mode = 10;
		this.setStackTrace(elements);
	}
	@Override
	public Throwable fillInStackTrace() {
		int mode = this.mode;
		switch (mode) {

			// Mode 10 keeps the stack trace supplied in the constructor
			case 10:
				return this;

			default: {
				return super.fillInStackTrace();
			}


		}
	}

}
