/*
 * Result callback for SmsVerificationActivity's verification observer, bound to that activity and
 * its action type. On success with the recovery type it first stores the response token, and every
 * success then opens the screen from createNextIntent. An Error result shows its message as a
 * toast.
 */
package com.jalvelix.mobile.features.recovery;

import app.base.Result;
import app.state.TokenStorage;
import app.util2.ToastUtils;

import android.app.Activity;

import com.jalvelix.mobile.core.data.remote.models.auth.verification.CodeResponse;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VerificationResultHandler extends Lambda<Unit> implements Function1<Result<Pair<CodeResponse, String>, String>, Unit> {
    final String $actionType;
    final SmsVerificationActivity $activity;

    VerificationResultHandler(String actionType, SmsVerificationActivity activity) {
        super(1);
        this.$actionType = actionType;
        this.$activity = activity;
    }

    public final void handleResult(Result<Pair<CodeResponse, String>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof Result.Success) {
            if (Intrinsics.areEqual(this.$actionType, "recovery_type")) {
                TokenStorage tokenStorage = this.$activity.getPushManager();
                // Only the CodeResponse in the pair's first slot is read. A null token is replaced
                // by an empty string, so setRegisterToken is never called with null.
                String token = ((CodeResponse)((Pair)((Result.Success)it).getData()).getFirst()).getToken();
                if (token == null) {
                    token = "";
                }

                tokenStorage.setRegisterToken(token);
            }

            SmsVerificationActivity activity = this.$activity;
            activity.startActivity(activity.createNextIntent(this.$actionType));
            // Only recovery closes this screen here; on the activation path this handler does not
            // call finish.
            if (Intrinsics.areEqual(this.$actionType, "recovery_type")) {
                this.$activity.finish();
            }
        } else if (it instanceof Result.Error) {
            ToastUtils.showToast$default((Activity)this.$activity, ((String)((Result.Error)it).getError()), 0, 2, null);
        }

    }

    @Override
    public Unit invoke(Result<Pair<CodeResponse, String>, String> result) {
        handleResult(result);
        return Unit.INSTANCE;
    }
}
