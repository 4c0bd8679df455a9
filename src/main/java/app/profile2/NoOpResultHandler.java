/*
 * A shared one-argument function that takes a Result holding either a list of analysis types or a
 * String and does nothing with it, returning Unit. An argument that is not a Result fails the
 * cast.
 */
package app.profile2;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypesResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpResultHandler extends Lambda implements Function1 {
   public static final NoOpResultHandler INSTANCE = new NoOpResultHandler();

   NoOpResultHandler() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      this.accept((Result)value);
      return Unit.INSTANCE;
   }

   public final void accept(Result<? extends List<AnalysisTypesResponse>, String> it) {
   }
}
