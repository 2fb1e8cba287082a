/*
 * Splits a string into tokens at tab, newline or carriage-return delimiters. Single- or
 * double-quoted stretches stay within a token, and a backslash inside quotes escapes the next
 * character. hasMoreTokens scans ahead and buffers the next token, and nextToken returns and
 * clears it. nextToken(delims) rewinds to where the last scan began and rescans with the new
 * delimiters.
 */
package unnamed;

import java.util.Arrays;
import java.util.StringTokenizer;

public final class QuotedTokenizer extends StringTokenizer {
  private static final int DEFAULT_STATE = 0;
  private static final int TOKEN_STATE = 1;
  private static final int SINGLE_QUOTE_STATE = 2;
  private static final int DOUBLE_QUOTE_STATE = 3;
  private static final char SINGLE_CHAR = 'b';
  private static final int BACKSPACE = 8;
  private static final char TWO_CHARS = 't';
  private static final int HORIZONTAL_TABULATION = 9;
  private static final char THREE_CHARS = 'n';
  private static final int LINE_FEED = 10;
  private static final char FOUR_CHARS = 'f';
  private static final int FORM_FEED = 12;
  private static final char FIVE_CHARS = 'r';
  private static final int CARRIAGE_RETURN = 13;
  private static final int INITIAL_ESCAPE_MAPPING_SIZE = 32;
  private static final char ESCAPE_NOT_USED = (char) -1;

  static {
    char[] escapeChars = new char[INITIAL_ESCAPE_MAPPING_SIZE];
    Arrays.fill(escapeChars, ESCAPE_NOT_USED);
    escapeChars[BACKSPACE] = SINGLE_CHAR;
    escapeChars[HORIZONTAL_TABULATION] = TWO_CHARS;
    escapeChars[LINE_FEED] = THREE_CHARS;
    escapeChars[FORM_FEED] = FOUR_CHARS;
    escapeChars[CARRIAGE_RETURN] = FIVE_CHARS;
  }

  public boolean singleQuotesEnabled;
  public boolean doubleQuotesEnabled;
  /**
   * Set once the current scan has produced a token, even an empty quoted one. While it is set,
   * hasMoreTokens returns true without scanning.
   */
  public boolean gotSomething;
  public StringBuffer tokenBuffer;

  public String parsed;

  /**
   * pointer is the next character to scan; markedPos is where the latest scan began and is the
   * point nextToken(delims) rewinds to.
   */
  public int pointer;
  public int markedPos;

  public String delims;

  public QuotedTokenizer(String str) {
    super(str);
    parsed = str;
    tokenBuffer = new StringBuffer();
    delims = "\t\n\r";
    singleQuotesEnabled = true;
    doubleQuotesEnabled = true;
  }

  

  @Override
  public boolean hasMoreTokens() {
    boolean acceptSingleQuote = singleQuotesEnabled;
    boolean acceptDoubleQuote = doubleQuotesEnabled;
    boolean ignoringDelimiters = false;
    int state = DEFAULT_STATE;
    char ch;
    String quotedString = parsed;
    StringBuffer temp = tokenBuffer;

    if (gotSomething) {
      return true;
    }

    markedPos = pointer;

    while (pointer < quotedString.length()) {
      ch = quotedString.charAt(pointer++);

      switch (state) {
      case DEFAULT_STATE:
        // Leading delimiters are skipped, and a quote opens quoted mode without being kept. Input
        // '' alone still yields an empty token, because the quote state sets gotSomething.
        if (delims.indexOf(ch) < 0) {

          if (ch == '\'' && acceptSingleQuote) {
            state = SINGLE_QUOTE_STATE;
            continue;
          }

          if (ch == '"' && acceptDoubleQuote) {
            state = DOUBLE_QUOTE_STATE;
            continue;
          }

          temp.append(ch);
          gotSomething = true;

          state = TOKEN_STATE;
          continue;
        }
        continue;
      case TOKEN_STATE:
        gotSomething = true;
        if (delims.indexOf(ch) < 0) {
          if (ch == '\'' && acceptSingleQuote) {
            state = SINGLE_QUOTE_STATE;
            continue;
          }

          if (ch == '\"' && acceptDoubleQuote) {
            state = DOUBLE_QUOTE_STATE;
            continue;
          }

          temp.append(ch);

          continue;
        }
        // A delimiter ends the token, leaving pointer just past it, so the next scan starts after
        // that delimiter.
        return gotSomething;
      case SINGLE_QUOTE_STATE:
        gotSomething = true;
        // After a backslash the next character is taken literally, even a quote or backslash. For
        // example 'a\'b' yields a'b. The escape flag is local, so it resets on each call.
        if (ignoringDelimiters) {
          temp.append(ch);
          ignoringDelimiters = false;
          continue;
        }

        if (ch == '\'') {
          state = TOKEN_STATE;
          continue;
        }

        if (ch == '\\') {
          ignoringDelimiters = true;
          continue;
        }

        temp.append(ch);

        continue;
      case DOUBLE_QUOTE_STATE:
        gotSomething = true;
        if (ignoringDelimiters) {
          temp.append(ch);
          ignoringDelimiters = false;
          continue;
        }

        if (ch == '\"') {
          state = TOKEN_STATE;
          continue;
        }

        if (ch == '\\') {
          ignoringDelimiters = true;
          continue;
        }

        temp.append(ch);

        continue;
      }

    }
    // At end of input, whatever was collected counts, so an unterminated quote still yields its
    // content.
    return gotSomething;
  }
   @Override
    public Object nextElement() {
        return nextToken();
    }
     @Override
    public boolean hasMoreElements() {
        return hasMoreTokens();
    }
@Override
    public int countTokens() {
        // Always returns -1 instead of counting tokens.
        return -1;
    }

  @Override
  public String nextToken() {
    StringBuffer temp = tokenBuffer;

    // ErrorUtils.throwNoSuchElement is called when no token remains.
    if (!hasMoreTokens() || temp == null) {
      ErrorUtils.throwNoSuchElement();
      return null;
    }

    String str = temp.toString();

    // Clearing the buffer and flag makes the next hasMoreTokens call scan onward from pointer.
    temp.setLength(0);
    gotSomething = false;
    return str;
  }

  @Override
  public String nextToken(String delims) {

    String str;

    // The new delimiters stay in effect for later calls. The text from markedPos is scanned again,
    // so a token already buffered by hasMoreTokens is re-read with them.
    this.delims = delims;

    pointer = markedPos;

    tokenBuffer.setLength(0);

    gotSomething = false;

    str = nextToken();

    return str;
  }
}
