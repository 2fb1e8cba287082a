package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.controlpoint.ControlPoint;
import org.slf4j.LoggerFactory;

/**
 * Library copies R8 had merged into ActionDispatcher as kinds that no app code builds: jUPnP's
 * control point running an action callback in the background (kind 6; the app calls
 * ControlPoint.execute), Compose's text-input edit command log line (kind 8, with the small
 * command types it tests for) and kotlin.text's match group lookup by index (kind 18; the app uses
 * kotlin.text.Regex). Moved here from ActionDispatcher; this copy stays out of the build.
 */
final class ActionDispatcherLibraryCopy implements Function1 {

    public final byte kind;
    public final Object target;

    ActionDispatcherLibraryCopy(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns null when no holder is attached. Otherwise it logs the task, sets its owner and
     * returns the executor's submit result.
     */
    private final Object submitInBackground(Object action) {
        ProtocolContext owner = (ProtocolContext)target;
        ActionCallback task = (ActionCallback)action;

        ControlPoint owner1 = owner.getControlPoint();

        if (owner1 != null) {
            org.slf4j.Logger logger = LoggerFactory.getLogger(ControlPoint.class);

            logger.debug("Invoking action in background: {}", task);

            // The owner is assigned under the task's monitor, so code that locks the task sees it.
            synchronized (task) {
                task.setControlPoint(owner1);
            }

            return owner1.getConfiguration().getSyncProtocolExecutorService().submit(task);

        }
        return null;
    }

    @Override
    public final Object invoke(Object p) {

        switch (kind) {
            case 6:
                return submitInBackground(p);
            case 8:
            {
                TextEditCommand ob = (TextEditCommand)this.target;
                TextEditCommand command = (TextEditCommand)p;

                // The command that is the target itself gets " > ". Others get three spaces, so
                // the lines align.
                String prefix = (ob == command ? " > " : "   ");

                String message;

                // Text commands report only the text length, never the text. Unknown types print
                // their simple name, or a placeholder when there is none.
                if (command instanceof CommitTextCommand) {
                    StringBuilder builder = new StringBuilder("CommitTextCommand(text.length=");
                    CommitTextCommand commit = (CommitTextCommand) command;
                    builder.append(commit.annotated.text.length());
                    builder.append(", newCursorPosition=");
                    message = builder.append(commit.newCursorPosition).append(')').toString();
                } else if (command instanceof SetComposingTextCommand) {
                    StringBuilder builder = new StringBuilder("SetComposingTextCommand(text.length=");
                    SetComposingTextCommand composing = (SetComposingTextCommand) command;
                    builder.append(composing.annotated.text.length());
                    builder.append(", newCursorPosition=");
                    message = builder.append(composing.newCursorPosition).append(')').toString();
                } else if (command instanceof SetSelectionCommand) {
                    message = command.toString();
                } else if (command instanceof DeleteSurroundingTextCommand) {
                    message = command.toString();
                } else if (command instanceof MoveCursorCommand) {
                    message = command.toString();
                } else if (command instanceof DeleteSurroundingCodePointsCommand) {
                    message = command.toString();
                } else if (command instanceof FinishComposingTextCommand) {
                    message = "FinishComposingTextCommand()";
                } else if (command instanceof DeleteAllCommand) {
                    message = "DeleteAllCommand()";
                } else {
                    String name = Reflection.getOrCreateKotlinClass(command.getClass()).getSimpleName();
                    message = "Unknown TextEditCommand: " + (name == null ? "{anonymous TextEditCommand}" : name);
                }
                return prefix + message;
            }
            case 18:
            {
                kotlin.text.MatchGroupCollection matchGroupCollection = (kotlin.text.MatchGroupCollection)this.target;
                // p is unboxed, so a null index throws NullPointerException.
                return matchGroupCollection.get((Integer)p);
            }
        }
        return null;
    }

    /** A text-input edit command (library-internal). */
    public interface TextEditCommand {
    }

    /** Text with its annotations (library-internal). */
    public static final class AnnotatedText {
        public String text = "";
    }

    /** Commits text (library-internal). */
    public static final class CommitTextCommand implements TextEditCommand {
        public AnnotatedText annotated = new AnnotatedText();
        public int newCursorPosition;
    }

    /** Sets the composing text (library-internal). */
    public static final class SetComposingTextCommand implements TextEditCommand {
        public AnnotatedText annotated = new AnnotatedText();
        public int newCursorPosition;
    }

    /** Sets the selection (library-internal). */
    public static final class SetSelectionCommand implements TextEditCommand {
    }

    /** Deletes text around the cursor (library-internal). */
    public static final class DeleteSurroundingTextCommand implements TextEditCommand {
    }

    /** Moves the cursor (library-internal). */
    public static final class MoveCursorCommand implements TextEditCommand {
    }

    /** Deletes code points around the cursor (library-internal). */
    public static final class DeleteSurroundingCodePointsCommand implements TextEditCommand {
    }

    /** Finishes composing (library-internal). */
    public static final class FinishComposingTextCommand implements TextEditCommand {
    }

    /** Deletes all text (library-internal). */
    public static final class DeleteAllCommand implements TextEditCommand {
    }
}
