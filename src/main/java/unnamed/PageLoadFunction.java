/*
 * For each input, builds a new PageInfoProvider from the stored Providers and ConnectionConfig,
 * wraps it in a PageInfoResult, and sets the shared FlagHolder to true before returning the
 * result. The holder is shared with whoever passed it in, so that caller can see that a result has
 * been produced.
 */
package unnamed;

import j$.util.function.Function$_CC;

import java.util.function.Function;

/**
 * Maps a String input to a new {@link PageInfoResult} wrapping a {@link PageInfoProvider}
 * and marks the shared flag as set.
 */
public final class PageLoadFunction implements Function {
    public final Providers providers;
    public final ConnectionConfig connectionConfig;
    public final FlagHolder loaded;

    public PageLoadFunction(Providers source, ConnectionConfig sideEffect, FlagHolder holder) {
        this.providers = source;
        this.connectionConfig = sideEffect;
        this.loaded = holder;
    }

    /**
     * Delegates to the library's default Function implementation so this function can be chained.
     */
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object rawInput) {
        // The input must be a String, or this cast throws ClassCastException.
        String input = (String) rawInput;
        PageInfoProvider provider = new PageInfoProvider(this.providers, this.connectionConfig);
        PageInfoResult result = new PageInfoResult(provider);
        // The flag is set only after construction succeeds, so an exception from either
        // constructor leaves it unchanged.
        this.loaded.value = true;
        return result;
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
