/*
 * Parses and holds a four-field string of the form protocol:network:contentFormat:additionalInfo.
 * The constructor splits on colons, maps the first field to a ProtocolType by exact match on its
 * value, and stores the other three fields as given. toString joins the fields back with colons,
 * and equals and hashCode compare all four.
 */
package unnamed;

public final class ProtocolInfo {
    public String additionalInfo;
    public String contentFormat;
    public String network;
    public ProtocolType protocol;

    /**
     * A null value throws when trimmed. The "*" defaults are overwritten on success and are never
     * seen if parsing throws.
     */
    public ProtocolInfo(String value) {
        this.protocol = ProtocolType.ALL;
        this.network = "*";
        this.contentFormat = "*";
        this.additionalInfo = "*";

        String input = value.trim();

        // String.split drops trailing empty strings, so "a:b:c:" gives three parts and is
        // rejected. Any extra colon, e.g. inside additionalInfo, gives five parts and is rejected
        // too.
        String[] substrings = input.split(":");

        if (substrings.length != 4) {
            throw new ProtocolParseException("Can't parse ProtocolInfo string: ".concat(input), 0);
        }
        String protoStr = substrings[0];

        ProtocolType[] values2 = ProtocolType.values();
        ProtocolType protocolType = ProtocolType.ALL;

        int length = values2.length;
        int i = 0;

        while (true) {
            // When no enum value matches, a warning is logged and OTHER is used instead of
            // failing.
            if (i >= length) {
                ProtocolType.LOGGER.warn(protoStr, "Unsupported OTHER protocol string: {}");
                protocolType = ProtocolType.OTHER;
                break;
            }
            ProtocolType protocolType2 = values2[i];
            if (protocolType2.value.equals(protoStr)) {
                protocolType = protocolType2;
                break;
            }
            i++;
        }
        this.protocol = protocolType;
        this.network = substrings[1];
        this.contentFormat = substrings[2];
        this.additionalInfo = substrings[3];
    }

    public final MimeType getMimeType() {
        // Parsed afresh from contentFormat on every call.
        return MimeType.parse(this.contentFormat);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ProtocolInfo.class != obj.getClass()) {
            return false;
        }
        ProtocolInfo protocolInfo = (ProtocolInfo) obj;
        if (!this.additionalInfo.equals(protocolInfo.additionalInfo) || !this.contentFormat.equals(protocolInfo.contentFormat) || !this.network.equals(protocolInfo.network) || this.protocol != protocolInfo.protocol) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.additionalInfo.hashCode() + CaseConverter.combine(CaseConverter.combine(this.protocol.hashCode() * 31, this.network, 31), this.contentFormat, 31);
    }

    public final String toString() {
        return StringBuilders.joinWith(StringBuilders.concat(this.protocol.value, ":", this.network, ":", this.contentFormat), ":", this.additionalInfo);
    }
}
