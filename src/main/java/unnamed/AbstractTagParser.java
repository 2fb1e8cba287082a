/*
 * Box handler for a tagged box stream. needsBoxData and isContainerBox report which box types it
 * wants in full and which it treats as containers. handleBox wraps a box's bytes in an InputBuffer
 * at offset 0 and dispatches on the box type. The box whose type equals getTag goes to parseTag,
 * and other listed types go to parseOtherTag or parseLastTag, the last of which also gets the
 * TaggedHolder. Subclasses supply the tag and the three parsers.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractTagParser extends BoxHandler {

    public AbstractTagParser(ParseResult result, byte by) {
        super(result, by);
    }

    public abstract void parseTag(InputBuffer buffer, BoxHeader header) throws IOException;

    public abstract void parseOtherTag(InputBuffer buffer, BoxHeader header) throws IOException;

    @Override
    public TagParseResult newTagResult() {
        // Each call creates a fresh result object.
        return new DefaultTagParseResult();
    }

    public abstract String getTag();

    @Override
    public BoxHandler handleBox(BoxHeader header, byte[] data, TaggedHolder holder) throws IOException {
        // With no payload bytes there is nothing to parse; the same handler is returned on every
        // path.
        if (data == null) {
            return this;
        }
        InputBuffer stream = new InputBuffer(data, 0);
        String boxType = header.type;
        if (boxType.equals(this.getTag())) {
            this.parseTag(stream, header);
        } else if (boxType.equals("")) {
            this.parseOtherTag(stream, header);
        } else if (boxType.equals("")) {
            this.parseLastTag(stream, header, holder);
        }
        // Types that match no branch are ignored, and the handler stays the same for later boxes.
        return this;
    }

    @Override
    public boolean needsBoxData(BoxHeader header) {
        String boxType = header.type;
        // Kept in step with the types that handleBox parses; no data is asked for other types.
        return boxType.equals(this.getTag()) || boxType.equals("") || boxType.equals("");
    }

    @Override
    public boolean isContainerBox(BoxHeader header) {
        String boxType = header.type;
        // Reports the box types handled as containers, with minf among them.
        return boxType.equals("") || boxType.equals("minf") || boxType.equals("") || boxType.equals("");
    }

    public abstract void parseLastTag(InputBuffer buffer, BoxHeader header, TaggedHolder holder) throws IOException;
}
