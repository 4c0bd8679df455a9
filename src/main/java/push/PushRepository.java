/*
 * Passes a push request to the API service's device registration call as a suspending call through
 * the given continuation. The Retrofit response of PushResponse is returned unchanged.
 */
package push;

import kotlin.jvm.internal.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.push.PushRequest;
import com.jalvelix.mobile.core.data.remote.models.push.PushResponse;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

public final class PushRepository {
   private final CoreApiService api;

   public PushRepository(CoreApiService api) {
      Intrinsics.checkNotNullParameter(api, "api");
      this.api = api;
   }

   public final Object sendPush(PushRequest request, Continuation<? super Response<PushResponse>> continuation) {
      return this.api.registerDevice(request, continuation);
   }
}
