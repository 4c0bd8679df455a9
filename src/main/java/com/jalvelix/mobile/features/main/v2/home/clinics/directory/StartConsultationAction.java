/*
 * Starts a consultation with a chosen consultant by first setting that consultant as the chat view
 * model's user and then asking the consultation view model to create a consultation. One shared
 * instance is used, and all three arguments must be non-null or the checks throw.
 */
package com.jalvelix.mobile.features.main.v2.home.clinics.directory;

import app.chat2.ChatViewModel;
import app.consultation.ConsultationViewModel;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StartConsultationAction extends Lambda<Unit> implements Function3<User, ChatViewModel, ConsultationViewModel, Unit> {
    public static final StartConsultationAction INSTANCE = new StartConsultationAction();

    StartConsultationAction() {
        super(3);
    }

    @Override
    public final Unit invoke(User consultant, ChatViewModel chatViewModel, ConsultationViewModel consultationViewModel) {
        Intrinsics.checkNotNullParameter(consultant, "consultant");
        Intrinsics.checkNotNullParameter(chatViewModel, "chatViewModel");
        Intrinsics.checkNotNullParameter(consultationViewModel, "consultationViewModel");
        chatViewModel.setUser(consultant);
        // The consultant's id fills both of the first two arguments, and the id read from the chat
        // view model is the third.
        consultationViewModel.createConsultation(consultant.getId(), consultant.getId(), chatViewModel.getJalvelixId());
        return Unit.INSTANCE;
    }
}
