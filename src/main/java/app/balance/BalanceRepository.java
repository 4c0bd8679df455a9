/*
 * Data source for the balance screens: each method forwards to one CoreApiService call and returns
 * its Retrofit Response unchanged, with no caching, mapping or error handling, so callers must
 * check the response status and body themselves.
 */
package app.balance;

import kotlin.jvm.internal.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.Page;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.balance.DayTransactions;
import com.jalvelix.mobile.core.data.remote.models.balance.Transaction;

import java.util.List;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

public final class BalanceRepository {
   
   private final CoreApiService api;
   
   public BalanceRepository(CoreApiService api) {
      Intrinsics.checkNotNullParameter(api, "api");
      this.api = api;
   }
   
   /**
    * This is a Kotlin suspend function seen from Java: the result arrives through completion, and
    * the returned Object is either that result or the coroutine suspension marker.
    */
   public final Object getUser(Continuation<? super Response<User>> completion) {
      return api.getCurrentUser(completion);
   }
   
   public final Object getTransactions(Continuation<? super Response<Page<Transaction>>> completion) {
      return api.listTransactions(completion);
   }
   
   /**
    * from and to are passed on as raw strings without parsing.
    */
   public final Object getDayTransactions(String from, String to, Continuation<? super Response<List<DayTransactions>>> completion) {
      return api.listTransactionsByDate(from, to, completion);
   }
}
