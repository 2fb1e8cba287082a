/*
 * Parses a block opened by a run of one delimiter character and collects its lines until a closing
 * run. The constructor stores the delimiter, the shortest closing run (startIndex) and the number
 * of leading spaces to strip from each line (endIndex). h decides for each line whether it closes
 * the block. a keeps the first line in pendingHeading and appends the rest to contentBuilder. d
 * finishes by storing the collected lines as the block's label.
 */
package unnamed;

public final class SetextHeadingParser extends t0 {
    public final RangeState block = new RangeState();
    public final StringBuilder contentBuilder = new StringBuilder();
    public String pendingHeading;

    public SetextHeadingParser(char c, int i, int i2) {
        this.block.delimiter = c;
        this.block.startIndex = i;
        this.block.endIndex = i2;
    }

    @Override
    public final void a(StyledText styledText) {
        CharSequence charSequence = styledText.text;
        // The first line is kept separately, and each later line is appended with a trailing
        // newline. For example, the lines "x", "a" and "b" give the content "a\nb\n".
        if (this.pendingHeading == null) {
            this.pendingHeading = charSequence.toString();
        } else {
            this.contentBuilder.append(charSequence).append('\n');
        }
    }

    @Override
    public final void d() {
        // pendingHeading must already be set, meaning a ran at least once, or trim throws
        // NullPointerException. The trimmed value goes only to TextChecks.requireText.
        TextChecks.requireText(this.pendingHeading.trim());
        this.block.label = this.contentBuilder.toString();
    }

    @Override
    public final BlockNode e() {
        return this.block;
    }

    @Override
    public final ParseResult h(zx1 parserState) {
        int i = parserState.f;
        int i2 = parserState.c;
        CharSequence text = parserState.a.text;
        int indent = parserState.h;
        RangeState rangeState = this.block;
        // A closing line needs an indent below 4 and the delimiter at position i. For example,
        // with delimiter '~' and startIndex 3, "~~~~  " closes the block, but "~~" and "~~~ x" do
        // not.
        if (indent < 4 && i < text.length()) {
            char charAt = text.charAt(i);
            char c = rangeState.delimiter;
            if (charAt == c) {
                int i4 = rangeState.startIndex;
                // end of the run of delimiter characters
                int length = text.length();
                for (int i5 = i; i5 < length; i5++) {
                    if (text.charAt(i5) != c) {
                        length = i5;
                        break;
                    }
                }
                // i6 is the run length: the loop above set length to the first non-delimiter
                // index, or left it at the end of the text.
                int i6 = length - i;
                if (i6 >= i4) {
                    // only tabs and spaces may follow the run
                    int length3 = text.length();
                    for (int i7 = i + i6; i7 < length3; i7++) {
                        char charAt2 = text.charAt(i7);
                        if (charAt2 != '\t' && charAt2 != ' ') {
                            length3 = i7;
                            break;
                        }
                    }
                    // Reaching the end of the text means only spaces and tabs followed the run, so
                    // the block ends here.
                    if (length3 == text.length()) {
                        return new ParseResult(true, -1, -1);
                    }
                }
            }
        }
        // Any other line is content. Up to endIndex spaces are skipped starting at i2, and only
        // spaces count, not tabs. For example, endIndex 2 on "   code" starting at 0 gives
        // position 2.
        int i8 = rangeState.endIndex;
        int length4 = text.length();
        int i9 = i2;
        while (i8 > 0 && i9 < length4 && text.charAt(i9) == ' ') {
            i9++;
            i8--;
        }
        return ParseResult.at(i9);
    }
}
