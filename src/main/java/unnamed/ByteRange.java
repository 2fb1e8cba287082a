package unnamed;

/* Parse and format byte ranges: prefix [ 1*DIGIT ] '-' [ 1*DIGIT ] [ '/' ( 1*DIGIT | '*' ) ],
 * the prefix defaulting to "bytes=" */
public final class ByteRange {
  /** First byte offset of the range, or null if absent. */
  public Long start;
  
  /** Last byte offset of the range, or null if absent. */
  public Long end;
  /**
   * Total length after '/', or null when it is absent or given as '*'.
   */
  public Long total;

  public static ByteRange parse(String rangeStr, String headerPrefix) {
    String defaultPrefix = "bytes=";
    String p = headerPrefix != null ? headerPrefix : defaultPrefix;
    if (rangeStr.startsWith(p)) {
      String sep = "[-/]";                      // "-" and "/" byte range elements
      String[] parts = rangeStr.substring((headerPrefix != null ? headerPrefix : defaultPrefix).length()).split(sep);
      Long start = null, end = null, total = null;
      switch (parts.length) {
        // Cases fall through on purpose, so three parts fill total, end and start in turn.
        // "bytes=0-499/1234" gives 0, 499 and 1234, and "bytes=-500" gives start null, end 500.
        // "bytes=100-" splits to one part because trailing empty strings are dropped.
        case 3: total = (parts[2].isEmpty() || parts[2].equals("*")) ? null
            : Long.parseLong(parts[2]);        // 1*DIGIT | '*'
        case 2: end = (parts[1].isEmpty()) ? null
            : Long.parseLong(parts[1]);        // 1*DIGIT
        case 1: start = (parts[0].isEmpty()) ? null
            : Long.parseLong(parts[0]);        // 1*DIGIT
          // A range with neither bound is rejected, as is any range with more than three parts.
          if (start != null || end != null) {
            ByteRange byteRange = new ByteRange();
            byteRange.start = start;
            byteRange.end = end;
            byteRange.total = total;
            return byteRange;
          }
      }
    }
    // Non-digit bounds fail earlier, with NumberFormatException from parseLong.
    throw new ByteRangeParseException("Can't parse Bytes Range: " + rangeStr, 0);
  }

  /** Formats this range after the given prefix, optionally followed by '/' and the total. */
  public final String toHeaderValue(String headerPrefix, boolean emitTotal) {
    // A null prefix falls back to the same default that parse uses.
    String str = headerPrefix != null ? headerPrefix : "bytes=";   // prefix
    if (this.start != null) {str = str + this.start.toString();}    // [ 1*DIGIT ]
    str = str.concat("-");                                          // '-'
    if (this.end != null) {str = str + this.end.toString();}        // [ 1*DIGIT ]
    if (emitTotal) {                                                // [ '/' ( 1*DIGIT | '*' ) ]
      return str + "/" + (this.total != null ? this.total.toString() : "*");
    }
    return str;
  }

}
