package globalsearch;

import ag.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.Page;

import ni.r_2;

import rf.Continuation;

/**
 * Wraps the global search endpoint. The query is passed through unchanged, and the result arrives
 * through the continuation as a page of raw responses.
 */
public final class GlobalSearchRepository {
   private final CoreApiService api;

   public GlobalSearchRepository(CoreApiService api) {
      Intrinsics.e(api, "api");
      this.api = api;
   }

   public final Object search(String query, Continuation<? super r_2<Page<GlobalSearchResponse>>> continuation) {
      // Leaves the two numeric arguments at their default values.
      return CoreApiService.DefaultImpls.getGlobalSearch$default(this.api, query, 0, 0, continuation, 6, null);
   }
}
