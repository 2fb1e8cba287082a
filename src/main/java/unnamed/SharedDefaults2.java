/*
 * Holds two shared defaults: a ThemeProvider built with ACTION_26 and a SpringOverscrollEffect.
 */
package unnamed;

public abstract class SharedDefaults2 {
    public static final ThemeProvider themeProvider = new ThemeProvider(UiActionFunction.ACTION_26);
    public static final SpringOverscrollEffect defaultStyles = new SpringOverscrollEffect();
}
