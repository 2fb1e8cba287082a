package unnamed;

/** Called with the index picked in a single-choice AlertDialog2. */
public interface ChoiceListener {
    void onChoiceSelected(int which);
}
