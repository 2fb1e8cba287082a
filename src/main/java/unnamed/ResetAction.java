package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A reset run on a database connection; the kind says which. Kind 20: the place names stored in
 * the photo index were looked up in another locale, so they are cleared; indexing fills them again
 * from the location cache of the current locale.
 */
public final class ResetAction implements Function1 {
    public final byte kind;

    public ResetAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        RowStatement statement = ((SqlConnection) connection).prepare("UPDATE photo_index SET location_text = NULL WHERE location_text IS NOT NULL");
        try {
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
