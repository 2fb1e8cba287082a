/*
 * Factory contract with three create overloads, each returning a CloseableViewModel.
 */
package unnamed;

public interface ViewModelFactory {

    CloseableViewModel create(CompositeListener whichSide, xd1 extras);

    CloseableViewModel create(Class modelClass);

    CloseableViewModel create(Class modelClass, xd1 extras);
}
