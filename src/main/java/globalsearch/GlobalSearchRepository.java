/*
 * Sends a search query to the API service as a suspending call through the given continuation. The
 * result is a Retrofit response wrapping a Page of raw GlobalSearchResponse entries, each of which
 * toGlobalSearchResult can convert for display.
 */
package globalsearch;

import kotlin.jvm.internal.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.Page;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

public final class GlobalSearchRepository {
   private final CoreApiService api;

   public GlobalSearchRepository(CoreApiService api) {
      Intrinsics.checkNotNullParameter(api, "api");
      this.api = api;
   }

   public final Object search(String query, Continuation<? super Response<Page<GlobalSearchResponse>>> continuation) {
      // Leaves the two numeric arguments at their default values.
      return CoreApiService.ApiDefaults.getGlobalSearch(this.api, query, 0, 0, continuation, 6, null);
   }
}
