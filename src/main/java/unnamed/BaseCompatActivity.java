package unnamed;

/** Base of the screens that run without the LifecycleActivity tracking (the TV login). */
public abstract class BaseCompatActivity extends BaseActivity {
}
