package unnamed;

/** Which button of an AlertDialog2 was pressed. */
public enum Response {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
