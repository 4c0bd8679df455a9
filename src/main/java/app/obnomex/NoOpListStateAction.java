/*
 * Stateless singleton that ignores a Result holding a list of Unit. FavouriteFragment passes it as
 * the third callback of the FavouriteViewModel observe call.
 */
package app.obnomex;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.Result;

final class NoOpListStateAction extends Lambda implements Function1 {
   public static final NoOpListStateAction INSTANCE = new NoOpListStateAction();

   NoOpListStateAction() {
      super(1);
   }

   public final void invoke(Result<? extends List<Unit>, String> it) {
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((Result) o);
      return Unit.INSTANCE;
   }
}
