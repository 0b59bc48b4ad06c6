// Stand-in for Play Billing's internal immutable list: not the real library; written for this
// project from its callers.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzu {

    private zzu() {
    }

    /** An empty list. */
    public static <E> List<E> zzl() {
        return Collections.emptyList();
    }

    /** An unmodifiable copy of the items. */
    public static <E> List<E> zzk(Collection<? extends E> items) {
        return Collections.unmodifiableList(new ArrayList<E>(items));
    }
}
