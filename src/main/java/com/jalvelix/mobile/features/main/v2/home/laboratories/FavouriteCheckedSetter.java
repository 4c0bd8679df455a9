/*
 * Copies the boolean half of a (laboratory id, flag) pair onto a list item's checked state. The
 * activity applies the shared instance to the matching adapter item whenever the favourite-loading
 * live data emits.
 */
package com.jalvelix.mobile.features.main.v2.home.laboratories;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.obnomex.ObnoMexItem;

final class FavouriteCheckedSetter extends Lambda implements Function2 {
    public static final FavouriteCheckedSetter instance = new FavouriteCheckedSetter();

    FavouriteCheckedSetter() {
        super(2);
    }

    public final void setItemFavourite(final ObnoMexItem item, final Pair<Integer, Boolean> pair) {
        item.setChecked(pair.getSecond().booleanValue());
    }

    @Override
    public Object invoke(Object item, Object pair) {
        setItemFavourite((ObnoMexItem) item, (Pair) pair);
        return Unit.INSTANCE;
    }
}
