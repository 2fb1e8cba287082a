/*
 * Value class describing a setting by key, default value, title and list of choices, with
 * equality, hash and string form over all four fields.
 */
package unnamed;

import java.util.List;

public final class SettingGroup {
    public final String key;
    public final String defaultValue;
    public final String title;
    public final List choices;

    public SettingGroup(String key, String defaultValue, String title, List choices) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.title = title;
        this.choices = choices;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SettingGroup)) {
                return false;
            }
            SettingGroup other = (SettingGroup) obj;
            // All four fields are dereferenced, so none may be null for equals or hashCode to
            // work.
            if (!this.key.equals(other.key) || !this.defaultValue.equals(other.defaultValue) || !this.title.equals(other.title) || !this.choices.equals(other.choices)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines key, defaultValue, title and choices in that order with multiplier 31: ((key *
        // 31 + defaultValue) * 31 + title) * 31 + choices.
        int hash = (this.title.hashCode() + (this.key.hashCode() * 31 + this.defaultValue.hashCode()) * 31) * 31;
        return hash + this.choices.hashCode();
    }

    @Override
    public final String toString() {
        // Lists all four fields in the form SettingGroup(key=..., defaultValue=..., title=...,
        // choices=...).
        return StringBuilders.builderOf("SettingGroup(key=", this.key, ", defaultValue=", this.defaultValue, ", title=")
                .append(this.title).append(", choices=").append(this.choices).append(")").toString();
    }
}
