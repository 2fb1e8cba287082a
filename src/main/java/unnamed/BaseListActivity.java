package unnamed;

/** Base of the list-picking screens (slideshow albums); the subclass sets its own layout. */
public abstract class BaseListActivity extends BaseActivity {
}
