/*
 * Adapts the booking handler given to populateCoaches into the per-coach callback of a CoachItem,
 * passing each coach on unchanged.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CoachSelectionForwarder extends Lambda<Unit> implements Function1<Coach, Unit> {
    final Function1<Coach, Unit> onCoachClick;

    CoachSelectionForwarder(Function1<? super Coach, Unit> onCoachClick) {
        super(1);
        // The unchecked cast only narrows the wildcard type; the stored reference is the same
        // function object.
        this.onCoachClick = (Function1<Coach, Unit>) onCoachClick;
    }

    @Override
    public Unit invoke(Coach coach) {
        forward(coach);
        return Unit.INSTANCE;
    }

    public final void forward(Coach it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.onCoachClick.invoke(it);
    }
}
