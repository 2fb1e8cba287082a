/*
 * A two-mode suspend lambda whose mode is fixed by the constructor used. Mode 0 decodes a sequence
 * of JSON values from a ByteInput, using a serializer for a resolved type. Mode 1 starts two
 * animation steps in a coroutine scope. invoke always goes through create to build a fresh
 * instance and then runs invokeSuspend with Unit, so each call works on its own copy. The scope,
 * target and context fields hold different types in each mode and are cast back in create and
 * invokeSuspend.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class DataLoadCoroutine extends Callback6 implements Function2 {
    /**
     * 0 from the JSON-decoding constructor, 1 from the animation constructor; every switch sends
     * any non-zero value to the animation branch.
     */
    public final byte mode;
    public final Object scope;
    public final Object target;
    /**
     * Mode 0 stores its ByteInput here at construction. Mode 1 leaves it unset until create stores
     * the receiver there, and invokeSuspend later casts it to CoroutineScope.
     */
    public Object context;

    public DataLoadCoroutine(ByteInput input, AttributeKeyInfo attributeKeyInfo, SourceFlow sourceFlow, Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.context = input;
        this.scope = attributeKeyInfo;
        this.target = sourceFlow;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        byte b = this.mode;
        Object second = this.target;
        Object first = this.scope;
        // In mode 0 the incoming receiver is ignored and the stored input is carried over to the
        // copy. In mode 1 the receiver becomes the copy's context.
        switch (b) {
            case 0:
                return new DataLoadCoroutine((ByteInput) this.context, (AttributeKeyInfo) first, (SourceFlow) second, continuation);
            default: {
                DataLoadCoroutine coroutine = new DataLoadCoroutine((AnimatedState) first, (AnimationCallback) second, continuation);
                coroutine.context = obj;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (b) {
            case 0:
                // Both branches do the same thing: work on a new instance from create rather than
                // on this one.
                return ((DataLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((DataLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.mode;
        Object second = this.target;
        Object first = this.scope;
        CoroutineWrapper coroutineWrapper = null;
        switch (b) {
            case 0: {
                // Rethrows if the value it was resumed with is a failure result, before any
                // decoding starts.
                ResultHelper.throwOnFailure(obj);
                ByteInput input = (ByteInput) this.context;
                InputStreamAdapter stream = new InputStreamAdapter(input, (byte) 0);
                AttributeKeyInfo type = TypeSupport.resolve((AttributeKeyInfo) first);
                SourceFlow sourceFlow = (SourceFlow) second;
                // The serializer is looked up in the flow's module for the type resolved from the
                // attribute key info, and the iterators below use it to decode each element.
                ObjectSerializer serializer = (ObjectSerializer) SerializerLookup.serializer(sourceFlow.module, type);
                Callback3 adapter = new Callback3();
                adapter.reader = new StreamCharDecoder(stream, TextEncodings.utf8);
                // A 16384-char buffer through which the lexer reads from the UTF-8 decoder over
                // the byte stream.
                char[] array = new char[16384];
                JsonLexer lexer = new JsonLexer(adapter, array);
                SequenceFormat format;
                // The format is decided by the first token. Token code 8 is consumed and the input
                // is read as array-wrapped. Any other token is left in place and the input is read
                // as whitespace-separated values.
                if (lexer.peekToken() == 8) {
                    lexer.consumeToken((byte) 8);
                    format = SequenceFormat.ARRAY_WRAPPED;
                } else {
                    format = SequenceFormat.WHITESPACE_SEPARATED;
                }
                int ordinal = format.ordinal();
                Object iterator;
                // Ordinal 0 gets the whitespace-separated iterator and ordinal 1 the array-wrapped
                // one. Ordinal 2 and any other value go to the Errors helpers, and then null is
                // returned.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Errors.unreachable();
                            return coroutineWrapper;
                        }
                        Errors.illegalState("AbstractJsonLexer.determineFormat must be called beforehand.");
                        return coroutineWrapper;
                    }
                    iterator = new ArrayWrappedIterator(sourceFlow, lexer, serializer);
                } else {
                    iterator = new WhitespaceSeparatedIterator(sourceFlow, lexer, serializer);
                }
                // The iterator is wrapped in an IteratorSequence and passed through constrainOnce;
                // that sequence is this mode's result.
                coroutineWrapper = SequenceUtils.constrainOnce(new IteratorSequence(iterator, (byte) 0));
                return coroutineWrapper;
            }
            default: {
                ResultHelper.throwOnFailure(obj);
                // The context comes from create; this branch relies on invoke having built the
                // instance that way.
                CoroutineScope coroutineScope = (CoroutineScope) this.context;
                AnimatedState state = (AnimatedState) first;
                AnimationCallback callback = (AnimationCallback) second;
                AnimationStep step = new AnimationStep(state, callback, null, (byte) 1);
                StartMode start = StartMode.UNDISPATCHED;
                // Two AnimationSteps over the same state and callback, variants 1 and 2, are
                // started UNDISPATCHED in that order; the first call's result is dropped and the
                // second's is returned.
                SharedUtils.startAsyncDefaults(coroutineScope, null, start, step, 1);
                return SharedUtils.startAsyncDefaults(coroutineScope, null, start, new AnimationStep(state, callback, null, (byte) 2), 1);
            }
        }
    }

    public DataLoadCoroutine(AnimatedState animatedState, AnimationCallback animationCallback, Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.scope = animatedState;
        this.target = animationCallback;
    }
}
