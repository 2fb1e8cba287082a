/*
 * A single shared provider whose get returns the DefaultValueHolder held in a Lazy2 that the
 * constructor builds once.
 */
package unnamed;

public final class ProviderHolder3 implements Provider3 {
  public static final ProviderHolder3 INSTANCE = new ProviderHolder3();
  public final Lazy2 lazyValue;

  public ProviderHolder3() {
    DefaultValueHolder holder = new DefaultValueHolder();
    this.lazyValue = new Lazy2(holder);
  }

  @Override
  public final Object get() {
    return (DefaultValueHolder) lazyValue.value;
  }
}
