/*
 * Attribute field fixed to the name profileID when built from a source; the other constructors
 * defer to the base.
 */
package unnamed;

public final class ProfileIdAttribute extends AttributeField {
    public ProfileIdAttribute(AttributeSource source) {
        super(source, "profileID");
    }

    public ProfileIdAttribute() {}

    public ProfileIdAttribute(Object owner, String name) {
        super(owner, name);
    }
}
