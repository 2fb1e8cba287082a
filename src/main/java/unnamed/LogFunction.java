/*
 * Implements a script function named "log" that evaluates its arguments through the m05 held in
 * the script context and passes them to the logger reached through the n8a host. One argument is
 * the message, logged at level 3. With two or more, the first chooses the level, the second is the
 * message, and the arguments at indexes 2 to 4 become format arguments. Each call returns the same
 * p29.W value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends v09
{
    public final n8a loggerHost;
    public final boolean firstOption;
    public final boolean secondOption;
    
    public LogFunction(final n8a loggerHost, final boolean firstOption, final boolean secondOption) {
        super("log");
        this.loggerHost = loggerHost;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }
    
    @Override
    public final p29 a(final ae6 scriptContext, final List list) {
        yja.c("log", 1, list);
        final int size = list.size();
        final k39 result = p29.W;
        final n8a host = this.loggerHost;
        // A single argument is the message itself, logged at level 3 with an empty format-argument
        // list.
        if (size == 1) {
            final p29 value = (p29) list.get(0);
            final String message = ((m05) scriptContext.c).B(scriptContext, value).l();
            ((qg8)host.d).t(3, message, (List)Collections.emptyList(), this.firstOption, this.secondOption);
            return result;
        }
        final m05 formatter = (m05) scriptContext.c;
        final m05 argumentFormatter = (m05) scriptContext.c;
        // The first argument is evaluated and passed through k() and yja.h to get a numeric level
        // code, which the chain below maps to the logger's level. For example, code 3 becomes
        // level 1.
        final int levelCode = yja.h(formatter.B(scriptContext, (p29) list.get(0)).k());
        final int firstExtraArgument = 2;
        // maps the script log level to the logger's level, defaulting to 3
        final int level;
        if (levelCode == 2) {
            level = 4;
        }
        else if (levelCode == 3) {
            level = 1;
        }
        else if (levelCode == 5) {
            level = 5;
        }
        else if (levelCode == 6) {
            level = 2;
        }
        else {
            level = 3;
        }
        final p29 messageValue = (p29) list.get(1);
        final String message = argumentFormatter.B(scriptContext, messageValue).l();
        // Exactly two arguments log the message with an empty format-argument list.
        if (list.size() == 2) {
            ((qg8)host.d).t(level, message, (List)Collections.emptyList(), this.firstOption, this.secondOption);
            return result;
        }
        final ArrayList list2 = new ArrayList();
        final int size2 = list.size();
        // Math.min caps the loop below index 5, so at most three extra arguments are passed. With
        // seven arguments, indexes 2, 3 and 4 are evaluated and indexes 5 and 6 are never
        // evaluated.
        for (int i = firstExtraArgument; i < Math.min(size2, 5); ++i) {
            final p29 argument = (p29) list.get(i);
            list2.add(argumentFormatter.B(scriptContext, argument).l());
        }
        ((qg8)host.d).t(level, message, (List)list2, this.firstOption, this.secondOption);
        return result;
    }
}
