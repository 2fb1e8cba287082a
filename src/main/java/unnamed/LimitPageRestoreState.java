/*
 * Value object holding a selected choice id and an optional pick text. equals, hashCode and
 * toString are all based on these two fields.
 */
package unnamed;

public final class LimitPageRestoreState {
    public final int selectedChoiceId;
    public final CharSequence pickText;

    public LimitPageRestoreState(int selectedChoiceId, CharSequence pickText) {
        this.selectedChoiceId = selectedChoiceId;
        this.pickText = pickText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LimitPageRestoreState)) {
            return false;
        }
        LimitPageRestoreState limitPageRestoreState = (LimitPageRestoreState) obj;
        if (this.selectedChoiceId != limitPageRestoreState.selectedChoiceId) {
            return false;
        }
        // pickText may be null on either side, so the comparison goes through equalsNullable
        // instead of calling equals directly.
        return AppUtils.equalsNullable(this.pickText, limitPageRestoreState.pickText);
    }

    @Override
    public final int hashCode() {
        // The hash is id*31 plus the text's hash, with 0 for null text. For example, id 2 with
        // null text hashes to 62.
        int choiceHash = this.selectedChoiceId * 31;
        CharSequence charSequence = this.pickText;
        return choiceHash + (charSequence == null ? 0 : charSequence.hashCode());
    }

    @Override
    public final String toString() {
        return "LimitPageRestoreState(selectedChoiceId=" + this.selectedChoiceId + ", pickText=" + this.pickText + ")";
    }
}
