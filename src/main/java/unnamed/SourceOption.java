package unnamed;

/** One entry of the music source list: the stored value and the string resource of its label. */
public final class SourceOption {
    public final String value;
    public final int titleRes;

    public SourceOption(String value, int titleRes) {
        this.value = value;
        this.titleRes = titleRes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SourceOption && ((SourceOption) other).value.equals(this.value) && ((SourceOption) other).titleRes == this.titleRes;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode() * 31 + this.titleRes;
    }
}
