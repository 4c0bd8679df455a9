/*
 * Handles the service picked after the user chose one of a coach's several work places. The chosen
 * place, not the first of a list, goes to Companion.resolveUser. A consultant found there is
 * passed with the screen's chat and consultation view models to onConsultantSelected; when none is
 * found, a toast appears instead.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import android.app.Activity;

import app.clinic.BrimeMex;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import services.CoachService;

final class WorkPlaceServiceCallback extends Lambda<Unit> implements Function1<CoachService, Unit> {
    /**
     * Set by WorkPlaceSelectionCallback to the work place the user tapped in the gym list.
     */
    final BrimeMex workPlace;
    final CoachDirectoryActivity activity;

    WorkPlaceServiceCallback(BrimeMex workPlace, CoachDirectoryActivity activity) {
        super(1);
        this.workPlace = workPlace;
        this.activity = activity;
    }

    @Override
    public Unit invoke(CoachService coachService) {
        select(coachService);
        return Unit.INSTANCE;
    }

    // Starts a consultation with the work place's consultant, or tells that booking is unavailable
    public final void select(CoachService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        CoachDirectoryActivity.Companion companion = CoachDirectoryActivity.Companion;
        // resolveUser also stores its outcome in the static currentUser. That outcome is null when
        // this place has working times but no consultants.
        User user = companion.resolveUser(this.workPlace, CoachDirectoryActivity.getConsultationChatViewModelOf(this.activity));
        // A null started value means no consultant was found, and it leads to the toast below.
        Unit started;
        if (user != null) {
            CoachDirectoryActivity coachDirectoryActivity = this.activity;
            companion.getOnConsultantSelected().invoke(user, CoachDirectoryActivity.getChatViewModelOf(coachDirectoryActivity),
                    CoachDirectoryActivity.getConsultationViewModelOf(coachDirectoryActivity));
            started = Unit.INSTANCE;
        } else {
            started = null;
        }
        if (started == null) {
            Activity context = this.activity;
            String string = context.getString(R.string.coach_registration_is_temporarily_unavailable);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.coach…_temporarily_unavailable)");
            ToastUtils.showToast$default(context, string, 0, 2, null);
        }
    }
}
