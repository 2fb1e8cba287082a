/*
 * Four instruction constants that edit slots through a writer and nodes through an applier.
 * resolveOutput names the anchor argument for kinds 0 and 1, and execute runs the step picked by
 * kind: build and insert a node, insert an existing node, or set a slot at an anchor or at the
 * writer's current position, releasing whatever value it replaces.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InstructionKind extends BaseRule
{
    public final byte kind;

    public static final InstructionKind PUT_DIRECT = new InstructionKind(1, 1, (byte) 3);
    public static final InstructionKind CALL_RESULT = new InstructionKind(1, 2, (byte) 0);
    public static final InstructionKind PUT_RESULT = new InstructionKind(1, 2, (byte) 2);
    public static final InstructionKind GET_FIELD = new InstructionKind(1, 1, (byte) 1);

    public InstructionKind(int objectCount, int intCount, byte kind) {
        super(objectCount, intCount);
        this.kind = kind;
    }

    @Override
    public final Anchor resolveOutput(Request2 args)
    {
        switch (kind)
        {
            case 0:
                return (Anchor)args.getObject(1);
            case 1:
                return (Anchor)args.getObject(0);
        }
        // Kinds 2 and 3 use the base rule's answer.
        return super.resolveOutput(args);
    }

    @Override
    public final void execute(Request2 args, Response3 applier, Output writer, Context2 manager, Config3 config)
    {
        switch (kind)
        {
            case 0:
            {
                // Invokes the factory to make the node, records it at the anchor's position in the
                // writer, then inserts it into the applier at index and descends into it.
                Object object = ((Function0)args.getObject(0)).invoke();
                Anchor anchor = (Anchor) args.getObject(1);
                int index = args.getInt(0);
                writer.updateNode(writer.indexOf(anchor), object);
                applier.insertAt(index, object);
                applier.moveDown(object);
                return;
            }
            case 1:
            {
                Anchor anchor = (Anchor) args.getObject(0);
                int index = args.getInt(0);
                // Moves the applier up one level before inserting the node already stored at the
                // anchor after index.
                applier.moveUp();
                applier.insertAfter(index, writer.readNode(writer.indexOf(anchor)));
                return;
            }
            case 2:
            {
                Object object = args.getObject(0);
                Anchor anchor = (Anchor) args.getObject(1);
                int index = args.getInt(0);
                // A Remembered value is dropped from the observer set and the pending list before
                // it is stored.
                if (object instanceof Remembered) {
                    Remembered remembered = (Remembered) object;
                    ((ObserverSet) manager.observers).removeObserver(remembered);
                    ((ObserverList) manager.pending).removeEntry(remembered);
                }
                Object previous = writer.setSlot(writer.indexOf(anchor), index, object);
                // The replaced value is forgotten through the manager if Remembered, or released
                // if Releasable; anything else is simply overwritten.
                if (previous instanceof Remembered) {
                    manager.forget((Remembered) previous);
                } else if (previous instanceof Releasable) {
                    ((Releasable) previous).release();
                }
                return;
            }
            default:
            {
                Object object = args.getObject(0);
                int index = args.getInt(0);
                if (object instanceof Remembered) {
                    Remembered remembered = (Remembered) object;
                    ((ObserverSet) manager.observers).removeObserver(remembered);
                    ((ObserverList) manager.pending).removeEntry(remembered);
                }
                // Same as kind 2, but writes at writer.current instead of at an anchor.
                Object previous = writer.setSlot(writer.current, index, object);
                if (previous instanceof Remembered) {
                    manager.forget((Remembered) previous);
                } else if (previous instanceof Releasable) {
                    ((Releasable) previous).release();
                }
                return;
            }
        }
    }
}
