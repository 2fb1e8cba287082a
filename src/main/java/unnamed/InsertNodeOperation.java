package unnamed;

public final class InsertNodeOperation extends uc5 {
   /**
    * Shared instance declared with 0 ints and 3 objects, which matches the three arguments that
    * method a reads.
    */
   public static final InsertNodeOperation INSTANCE = new InsertNodeOperation(0, 3, 1);

   public InsertNodeOperation(int ints, int objects, int flags) {
      super(ints, objects, flags);
   }

   /**
    * Plays deferred fixups into a separate slot table, then moves that table's content into the
    * main writer at the given anchor. Argument 0 is the anchor, 1 is the table and 2 is the fixup
    * list.
    */
   @Override
   public final void a(fm1 arguments, sr applier, SlotWriter writer, da6 rememberManager, vc5 errorContext) {
      SlotTable insertTable = (SlotTable)arguments.e(1);
      Anchor anchor = (Anchor)arguments.e(0);
      FixupList fixups = (FixupList)arguments.e(2);
      SlotWriter insertWriter = insertTable.e();

      try {
         OnRemoveCallback callback;
         if (errorContext != null) {
            callback = new OnRemoveCallback(errorContext, writer, (byte)3);
         } else {
            callback = null;
         }

         // If fixups are still pending, the message goes to j01.b before the recorded operations
         // are applied.
         if (!fixups.c.c()) {
            j01.b("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
         }

         fixups.b.b(applier, insertWriter, rememberManager, callback);
      } catch (Throwable error) {
         // On failure the insert writer is closed with false and the error is rethrown, so the
         // main writer is left untouched.
         insertWriter.e(false);
         throw error;
      }

      // The insert writer must be closed before the main writer reads from insertTable. The move
      // itself sits between writer.d and writer.j.
      insertWriter.e(true);
      writer.d();
      writer.y(insertTable, insertTable.b(anchor));
      writer.j();
   }
}
