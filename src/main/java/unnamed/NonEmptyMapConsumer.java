/*
 * Adapts an ElementCallback to a java.util.function.Consumer, so each accepted value reaches it
 * through NonEmptyMapKt.a.
 */
package unnamed;

import com.revenuecat.purchases.ui.revenuecatui.helpers.NonEmptyMapKt;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class NonEmptyMapConsumer implements Consumer {
    public final ElementCallback target;

    public NonEmptyMapConsumer(ElementCallback callback) {
        this.target = callback;
    }

    @Override
    public final void accept(Object obj) {
        NonEmptyMapKt.a(this.target, obj);
    }

    /**
     * Chains the given consumer after this one through the library's default andThen helper.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
