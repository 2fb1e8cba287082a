/*
 * Converts option strings to ParsedNumber. Empty input yields null, and a NumberFormatException
 * becomes a ConversionException that names the value.
 */
package unnamed;

public class NumberStringConverter extends OptionBase<ParsedNumber> {
    @Override
    public ParsedNumber fromString(String value) {
        if (value.isEmpty())
            return null;
        try {
            return new ParsedNumber(value);
        } catch (NumberFormatException e) {
            throw new ConversionException("Can't convert string to number or not in range: " + value, e);
        }
    }
}
