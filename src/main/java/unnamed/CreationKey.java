package unnamed;

/** A key for one value of the extras a ViewModel is created with (e.g. AppViewModelFactory.VIEW_MODEL_KEY). */
public interface CreationKey {
}
