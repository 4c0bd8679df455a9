/*
 * Sorts subways by display name with Kotlin's compareValues, where a null name sorts first; any
 * element that is not a Subway fails the cast.
 */
package com.jalvelix.mobile.features.main.v2.home.location.subway;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import app.subway.Subway;

// Orders subways by display name
public final class SubwayComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((Subway) t).getDisplayName(), ((Subway) t2).getDisplayName());
    }
}
