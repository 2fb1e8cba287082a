/*
 * Holds a value, a description and a nonzero state, and builds an exception at construction whose
 * message joins the description and value. The exception's stack trace keeps all but the two
 * innermost frames. resolve chooses by the classified state: throw that exception, log the same
 * message and return null, or return null.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.EmptyList;

public final class ResolvedValue extends BaseResolvable {
  public final Object value;
  public final String description;
  public final LightweightException2 exception;
  public final int state;

  public ResolvedValue(final Object value, final String description, final ModeKind mode, final int state) {
    if (state == 0) {
      // A zero state is rejected; throw null raises a NullPointerException.
      throw null;
    }
    this.value = value;
    this.description = description;
    this.state = state;
    final LightweightException2 exception = new LightweightException2((new StringBuilder(description)).append(" value: ").append(value).toString(), (byte) 7);
    final StackTraceElement[] trace = exception.getStackTrace();
    // Keeps the outermost length-2 frames. Example: 10 frames give size 8 and keep trace[2] to
    // trace[9]; with 2 or fewer frames size clamps to 0 and the trace becomes empty.
    int size = trace.length - 2;

    if (size < 0) {
      size = 0;
    }

    if (size < 0) {
      Preconditions2.failNegative(MessageBuilder.formatMessage(size, "Requested element count ", " is less than zero."));
      throw null;
    }
    List modifiedTrace;

    if (size == 0) {
      modifiedTrace = EmptyList.INSTANCE;
    } else {
      final int traceLength = trace.length;
      if (size >= traceLength) {
        modifiedTrace = ArrayUtils.asList(trace);
      } else if (size == 1) {
        // With size 1 only the last, outermost frame is kept.
        modifiedTrace = ListUtils.singletonList(trace[traceLength - 1]);
      } else {
        final ArrayList<StackTraceElement> list = new ArrayList<>(size);
        for (int i = traceLength - size; i < traceLength; ++i) {
          list.add(trace[i]);
        }
        modifiedTrace = list;
      }
    }
    // The chosen list is copied back to an array to replace the trace.
    exception.setStackTrace((StackTraceElement[]) ((Collection) modifiedTrace).toArray(new StackTraceElement[0]));
    this.exception = exception;
  }

  @Override
  public Object resolve() {
    // Classified states: 0 throws the stored exception, 1 logs and 2 does nothing; both return
    // null.
    switch (StringBuilders.classify(state)) {
      case 0:
        throw exception;
      case 1:
        Log.d("u37", (new StringBuilder(description)).append(" value: ").append(value).toString());
        return null;
      case 2:
        return null;
    }
    Preconditions2.unreachable();
    return null;
  }
}
