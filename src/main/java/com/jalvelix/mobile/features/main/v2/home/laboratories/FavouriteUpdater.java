/*
 * Writes the boolean half of a (laboratory id, flag) pair into the favourite field of the
 * laboratory held by a list item. The activity applies it to the matching adapter item whenever
 * the favourite-changed live data emits.
 */
package com.jalvelix.mobile.features.main.v2.home.laboratories;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.obnomex.ObnoMexItem;

final class FavouriteUpdater extends Lambda implements Function2 {
    public static final FavouriteUpdater instance = new FavouriteUpdater();

    FavouriteUpdater() {
        super(2);
    }

    public final void applyFavouriteToLaboratory(final ObnoMexItem item, final Pair<Integer, Boolean> pair) {
        item.getLaboratory().setFavourite(pair.getSecond().booleanValue());
    }

    @Override
    public Object invoke(Object item, Object pair) {
        applyFavouriteToLaboratory((ObnoMexItem) item, (Pair) pair);
        return Unit.INSTANCE;
    }
}
