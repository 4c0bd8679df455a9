/*
 * Callback for the work-place selection dialog, which the activity opens when a coach's work-place
 * list is null or has two or more entries. It resolves a consultant User for the chosen place
 * through the activity's registration view model. That user is then handed, together with the main
 * and chat view models, to the coach directory's consultant-selected action. When no user
 * resolves, it shows a toast instead. The private view models are reached through the activity's
 * static access methods.
 */
package com.jalvelix.mobile.features.main;

import kotlin.jvm.internal.Lambda;

import android.app.Activity;

import app.clinic.BrimeMex;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.features.main.v2.home.coaches.directory.CoachDirectoryActivity;

import kotlin.Unit;

import app.util2.ToastUtils;

import kotlin.jvm.functions.Function1;

final class CertificatesActivity$WorkPlaceHandler extends Lambda implements Function1 {
    final CertificatesActivity activity;

    CertificatesActivity$WorkPlaceHandler(CertificatesActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void onWorkPlaceSelected(BrimeMex workPlace) {
        CoachDirectoryActivity.Companion companion = CoachDirectoryActivity.Companion;
        // Reading the registration view model through the accessor creates it if it does not exist
        // yet. A null user takes the toast branch below.
        User user = companion.resolveUser(workPlace, CertificatesActivity.accessRegistrationViewModel(activity));
        if (user != null) {
            CertificatesActivity certificatesActivity = activity;
            // The main and chat view models are created on first access here if no earlier path
            // has touched them.
            companion.getOnConsultantSelected().invoke(user,
                    CertificatesActivity.accessMainViewModel(certificatesActivity),
                    CertificatesActivity.accessChatViewModel(certificatesActivity));
        } else {
            Activity context = activity;
            String message = context.getString(R.string.coach_registration_is_temporarily_unavailable);
            ToastUtils.showToast$default(context, message, 0, 2, null);
        }
    }

    @Override
    public Object invoke(Object workPlace) {
        onWorkPlaceSelected((BrimeMex) workPlace);
        // This raw Function1 bridge casts the argument to BrimeMex, then returns Unit.
        return Unit.INSTANCE;
    }
}
