/*
 * Starts a consultation with a chosen consultant. CoachDirectoryActivity exposes its single
 * instance as onConsultantSelected, and the service callbacks invoke it with the consultant from
 * resolveUser and the screen's chat and consultation view models.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import app.chat2.ChatViewModel;
import app.consultation.ConsultationViewModel;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ConsultationStarter extends Lambda<Unit> implements Function3<User, ChatViewModel, ConsultationViewModel, Unit> {
    public static final ConsultationStarter INSTANCE = new ConsultationStarter();

    ConsultationStarter() {
        super(3);
    }

    @Override
    public Unit invoke(User user, ChatViewModel chatViewModel, ConsultationViewModel consultationViewModel) {
        start(user, chatViewModel, consultationViewModel);
        return Unit.INSTANCE;
    }

    public final void start(User consultant, ChatViewModel chatViewModel, ConsultationViewModel consultationViewModel) {
        Intrinsics.checkNotNullParameter(consultant, "consultant");
        Intrinsics.checkNotNullParameter(chatViewModel, "chatViewModel");
        Intrinsics.checkNotNullParameter(consultationViewModel, "consultationViewModel");
        // setUser runs first, so the chat view model already holds the consultant when
        // createConsultation is called. The consultant's id fills both of the first two arguments.
        chatViewModel.setUser(consultant);
        consultationViewModel.createConsultation(consultant.getId(), consultant.getId(), chatViewModel.getJalvelixId());
    }
}
