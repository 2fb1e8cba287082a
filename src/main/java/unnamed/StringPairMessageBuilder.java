/*
 * Builder over a StringPairMessage: each setter first calls ensureMutable, then writes one field
 * of the wrapped message.
 */
package unnamed;

public final class StringPairMessageBuilder extends ActionBase
{
    public StringPairMessageBuilder(final GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }

    public final void setLabel(final String s) {
        this.ensureMutable();
        ((StringPairMessage)this.message).setText(s);
    }

    public final void setFormat(final ConfigMessage config) {
        this.ensureMutable();
        ((StringPairMessage)this.message).setConfig(config);
    }

    /**
     * setTag writes the message's label, while setLabel writes its text.
     */
    public final void setTag(final String s) {
        this.ensureMutable();
        ((StringPairMessage)this.message).setLabel(s);
    }
}
