/*
 * Sends a payout request through CoreApiService and returns the raw Retrofit Response with a Unit
 * body, as a Kotlin suspend call driven by the completion continuation, so success must be read
 * from the response status.
 */
package app.balance;

import kotlin.jvm.internal.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.balance.PayoutRequest;

import retrofit2.Response;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class PayoutRepository {

    private final CoreApiService api;

    public PayoutRepository(CoreApiService api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public final Object requestPayout(PayoutRequest request, Continuation<? super Response<Unit>> completion) {
        return this.api.requestPayout(request, completion);
    }
}
