/*
 * Value object for a startup message holding a campaign, an English text and a display-once flag;
 * equality and hashing use all three fields.
 */
package unnamed;

public final class StartupMessage {
    public final String campaign;
    public final String englishMessage;
    public final boolean displayOnce;

    public StartupMessage(String campaign, String englishMessage, boolean displayOnce) {
        this.displayOnce = displayOnce;
        this.campaign = campaign;
        this.englishMessage = englishMessage;
    }

    public final String getCampaign() {
        return this.campaign;
    }

    public final boolean isDisplayOnce() {
        return this.displayOnce;
    }

    public final String getEnglishMessage() {
        return this.englishMessage;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartupMessage)) {
            return false;
        }
        StartupMessage message = (StartupMessage) other;
        // campaign is dereferenced directly, so a null campaign fails here, while englishMessage
        // is compared through AppUtils.areEqual.
        return this.displayOnce == message.displayOnce && this.campaign.equals(message.campaign)
                && AppUtils.areEqual(this.englishMessage, message.englishMessage);
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false. The campaign is
        // mixed in with multiplier 31, and the message hash is added last.
        int seed = this.displayOnce ? 1231 : 1237;
        int combined = MessageBuilder.mixHash(seed * 31, this.campaign, 31);
        return this.englishMessage.hashCode() + combined;
    }

    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("StartupMessage(displayOnce=").append(this.displayOnce)
                .append(", campaign=").append(this.campaign).append(", englishMessage="), this.englishMessage, ")");
    }
}
