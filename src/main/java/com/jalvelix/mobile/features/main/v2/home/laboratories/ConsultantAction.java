/*
 * Starts a consultation with a chosen consultant. It sets that user on the chat view model, then
 * asks the consultation view model to create a consultation. The activity keeps the single shared
 * instance and runs it from a laboratory's contact handler.
 */
package com.jalvelix.mobile.features.main.v2.home.laboratories;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import app.chat2.ChatViewModel;
import app.consultation.ConsultationViewModel;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;

final class ConsultantAction extends Lambda implements Function3 {
    public static final ConsultantAction instance = new ConsultantAction();

    ConsultantAction() {
        super(3);
    }

    public final void startConsultation(final User consultantId, final ChatViewModel chatViewModel, final ConsultationViewModel consultationViewModel) {
        chatViewModel.setUser(consultantId);
        // The consultant's id fills both of the first two arguments, and the third comes from the
        // chat view model.
        consultationViewModel.createConsultation(consultantId.getId(), consultantId.getId(), chatViewModel.getJalvelixId());
    }

    @Override
    public Object invoke(Object user, Object chatViewModel, Object consultationViewModel) {
        startConsultation((User) user, (ChatViewModel) chatViewModel, (ConsultationViewModel) consultationViewModel);
        return Unit.INSTANCE;
    }
}
