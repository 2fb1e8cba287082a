/*
 * Header value holding a parsed RangeSpec: setHeader parses text and wraps format errors in
 * BadHeaderException, and formatHeader writes it back as an optional name and "=", then the value,
 * quoted when flagged.
 */
package unnamed;

public class RangeHeaderValue extends TypedHeader {
    public RangeHeaderValue(String header) {
        setHeader(header);
    }

    @Override
    public final String formatHeader() {
        RangeSpec spec = (RangeSpec) this.value;
        String name = spec.name;
        // Name "bytes" with unquoted value "0-99" gives bytes=0-99; a null name with a quoted
        // value gives "0-99" in quotes.
        return (name != null ? name.concat("=") : "").concat(spec.quoted ? StringUtils2.join("\"", spec.value, "\"") : spec.value);
    }

    @Override
    public final void setHeader(String header) {
        try {
            this.value = RangeSpec.parse(header);
        } catch (ValueFormatException e) {
            throw new BadHeaderException(StringUtils2.join("Invalid Range Header: ", e.getMessage()), e);
        }
    }

    public RangeHeaderValue(RangeSpec spec) {
        this.value = spec;
    }

    public RangeHeaderValue() {
    }
}
