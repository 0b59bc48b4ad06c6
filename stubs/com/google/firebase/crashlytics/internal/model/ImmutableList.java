// Stand-in for Crashlytics' ImmutableList: not the real library; written for this project from its
// callers.
package com.google.firebase.crashlytics.internal.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ImmutableList {

    private ImmutableList() {
    }

    /** An unmodifiable copy of the items. */
    @SafeVarargs
    public static <E> List<E> from(E... items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }
}
