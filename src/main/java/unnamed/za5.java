/*
 * Work request that hands its id, record and tags to WorkRequestBase.
 */
package unnamed;

import java.util.Set;
import java.util.UUID;

public final class za5 extends WorkRequestBase {

    public za5(UUID id, WorkRecord record, Set<String> tags) {
        super(id, record, tags);
    }
}
