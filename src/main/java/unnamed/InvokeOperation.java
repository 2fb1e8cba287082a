/*
 * Rule that calls the request's first argument as a one-argument function on its second argument.
 * The output, rule, interpreter and state parameters are ignored.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class InvokeOperation extends BaseRule {

    /**
     * Opcode 0, pc 2, return value id 1.
     */
    public static final InvokeOperation DEFAULT = new InvokeOperation(0, 2, 1);

    @Override
    public final void execute (Request2 request, Response3 output, Output rule,
                               Context2 interpreter, Config3 state) {
        ((Function1)request.getArgument(0)).invoke((CallbackArgument) request.getArgument(1));
    }

    public InvokeOperation(int opcode, int pc, int retValId) {
        super(opcode, pc, retValId);
    }
}
