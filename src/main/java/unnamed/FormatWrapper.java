/*
 * Holds a FormatColorInfo only after checking that its colorInfo is set and that its width and
 * height are positive; each check carries its own message.
 */
package unnamed;

public final class FormatWrapper
{
    public final FormatColorInfo format;
    
    public FormatWrapper(final FormatColorInfo format) {
        ListUtils.checkState("format colorInfo must be set", format.colorInfo != null);
        ListUtils.checkArgument(format.width, format.width > 0, "format width must be positive, but is: %s");
        ListUtils.checkArgument(format.height, format.height > 0, "format height must be positive, but is: %s");
        this.format = format;
    }
}
