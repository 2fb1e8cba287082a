/*
 * Implements a JsonLogic "log" operator that prints its first argument, prefixed with "JsonLogic:
 * ", and returns the argument unchanged so it can wrap any expression. The shared INSTANCE prints
 * to standard output. evaluate hands the work to a shared calculator helper.
 */
package unnamed;

import java.io.PrintStream;
import java.util.List;

public final class LogOperator implements OperatorEvaluator {
    public static final LogOperator INSTANCE = new LogOperator(System.out);
    public final PrintStream out;

    public LogOperator(PrintStream printStream) {
        this.out = printStream;
    }

    @Override // unnamed.OperatorEvaluator
    public final Object evaluate(JsonContext jsonContext, JsonOperator jsonOperator, Object obj, String str) throws LogicException {
        return Calculator.evaluateAndWrap(this, jsonContext, jsonOperator, obj, str);
    }

    @Override // unnamed.OperatorEvaluator
    public final Object apply(Object obj, List list) throws LogicException {
        // Only an empty list is rejected; any arguments after the first are ignored.
        if (list.isEmpty()) {
            throw new LogicException("log operator requires exactly 1 argument");
        }
        Object obj2 = list.get(0);
        this.out.println("JsonLogic: " + obj2);
        return obj2;
    }

    @Override // unnamed.OperatorEvaluator
    public final String getOperatorName() {
        return "log";
    }
}
