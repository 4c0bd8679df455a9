/*
 * Receives the work place chosen from the gym list shown for a coach with several work places, and
 * opens the service selection with that place's service agreement.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import app.clinic.BrimeMex;
import app.navigation.DialogUtilsKt;

import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WorkPlaceSelectionCallback extends Lambda<Unit> implements Function1<BrimeMex, Unit> {
    final CoachDirectoryActivity activity;
    final Coach coach;

    WorkPlaceSelectionCallback(CoachDirectoryActivity activity, Coach coach) {
        super(1);
        this.activity = activity;
        this.coach = coach;
    }

    @Override
    public Unit invoke(BrimeMex brimeMex) {
        select(brimeMex);
        return Unit.INSTANCE;
    }

    public final void select(BrimeMex workPlace) {
        Intrinsics.checkNotNullParameter(workPlace, "workPlace");
        // The chosen place is carried into WorkPlaceServiceCallback, so the consultant is looked
        // up there rather than in the coach's first work place.
        DialogUtilsKt.showServiceSelection(this.activity, this.coach.getServices(), false, workPlace.getServiceAgreement(),
                new WorkPlaceServiceCallback(workPlace, this.activity));
    }
}
