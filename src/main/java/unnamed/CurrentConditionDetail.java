/*
 * Immutable value holding an icon, a displayed value and a spoken form of one condition, compared
 * field by field.
 */
package unnamed;

public final class CurrentConditionDetail {
    public final String icon;
    public final String value;
    public final String spokenValue;

    public CurrentConditionDetail(String str, String str2, String str3) {
        this.icon = str;
        this.value = str2;
        this.spokenValue = str3;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier mix: for field hashes a, b and c the result is (a*31 +
        // b)*31 + c, wrapping on int overflow. A null field throws here.
        int g = (this.icon.hashCode() * 31 + this.value.hashCode()) * 31;
        return this.spokenValue.hashCode() + g;
    }

    @Override
    public final String toString() {
        return "CurrentConditionDetail(icon=" + this.icon + ", value=" + this.value + ", spokenValue=" + this.spokenValue + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A non-matching type is turned into null, so the check below returns false instead of
        // throwing.
        CurrentConditionDetail currentConditionDetail = obj instanceof CurrentConditionDetail ? (CurrentConditionDetail) obj : null;
        return currentConditionDetail != null && this.icon.equals(currentConditionDetail.icon) && this.value.equals(currentConditionDetail.value) && this.spokenValue.equals(currentConditionDetail.spokenValue);
    }
}
