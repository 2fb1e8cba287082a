/*
 * Writes each log message to standard output in its toString form.
 */
package unnamed;

public final class ConsolePrinter implements MessageSink {

    @Override
    public final void emit(final LogMessage message) {
        System.out.println(message);
    }
}
