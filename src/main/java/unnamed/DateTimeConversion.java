/*
 * Formats one argument as a %t or %T date/time conversion. The conversion character comes from the
 * DateTimeSpec, flags and case come from FormatFlags, and the locale comes from FormatDefaults.
 * The result is appended to a FormatSink's buffer.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Formats an argument with the date/time conversion of a {@link DateTimeSpec}.
 */
public final class DateTimeConversion extends FormattedArgument {
  public final DateTimeSpec spec;

  public DateTimeConversion(int argIndex, DateTimeSpec spec, FormatFlags flags) {
    super(flags, argIndex);
    this.spec = spec;

    StringBuilder b = new StringBuilder().append('%');
    flags.appendFlags(b);
    b.append(flags.isUpperCase() ? 'T' : 't');
    b.append(spec.conversionChar);
  }

  public static DateTimeConversion create(
      int argIndex, DateTimeSpec spec, FormatFlags flags) {
    return new DateTimeConversion(argIndex, spec, flags);
  }

  @Override
  public void format(FormatSink out, Object arg) {
    char cConv = spec.conversionChar;
    FormatFlags flags = (FormatFlags) this.flags;

    // Only Date, Calendar and Long reach String.format. Any other argument, null included, goes to
    // appendMismatch with a lowercase %t pattern, so a String with conversion Y reports a mismatch
    // for %tY.
    if (arg instanceof Date
        || arg instanceof Calendar
        || arg instanceof Long) {
      StringBuilder b = new StringBuilder().append('%');
      flags.appendFlags(b);
      b.append(flags.isUpperCase() ? 'T' : 't');
      b.append(cConv);

      out.buffer.append(
          String.format(FormatDefaults.LOCALE, b.toString(), arg));
    } else {
      String conv = "%t" + cConv;
      FormatSink.appendMismatch(out.buffer, arg, conv);
    }
  }

}
