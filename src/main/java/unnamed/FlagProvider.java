package unnamed;

/** Answers one flag's current value. */
public interface FlagProvider {
    Object getFlagValue();
}
