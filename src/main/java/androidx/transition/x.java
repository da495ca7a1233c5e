package androidx.transition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The project's own helpers that the shrinker merged into this class (logging, preferences and
 * data helpers of the SDKs), written from their callers; members that stand for a library static
 * hand on to that library.
 */
public final class x {

    private x() {
    }

    /** The ids as a collection, in their order, for an IN clause. */
    public static Collection<Long> a(long[] ids) {
        List<Long> list = new ArrayList<>(ids.length);
        for (long id : ids) {
            list.add(id);
        }
        return list;
    }
}
