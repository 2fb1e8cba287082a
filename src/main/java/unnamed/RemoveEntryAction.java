/*
 * Kotlin no-argument lambda. When shouldRemove is true, it removes the component stored under key
 * from the owner's registry while holding that registry's lock. It returns Unit in every case.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoveEntryAction extends Lambda implements Function0 {
  public final Attacher owner;
  public final boolean shouldRemove;
  public final String key;

  public RemoveEntryAction(boolean shouldRemove, Attacher owner, String key) {
    super(0);
    this.shouldRemove = shouldRemove;
    this.owner = owner;
    this.key = key;
  }

  @Override
  public final Object invoke() {
    if (shouldRemove) {
      ComponentRegistry registry = owner.registry;
      synchronized (registry.lock) {
        RegisteredComponent removed = (RegisteredComponent) registry.components.remove(key);
      }
    }
    return Unit.INSTANCE;
  }
}
