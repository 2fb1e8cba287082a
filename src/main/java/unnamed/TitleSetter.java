/*
 * Builder whose setTitle calls ensureMutable before writing the title into the AudioConfig held in
 * instance.
 */
package unnamed;

public final class TitleSetter extends MessageBuilder implements ContentNode {
    public TitleSetter(GeneratedMessageLite msg) {
        super(msg);
    }

    public void setTitle(String title) {
        ensureMutable();
        AudioConfig.setTitle((AudioConfig) instance, title);
    }
}
