/*
 * A shared one-argument function that casts its argument to Throwable and discards it, returning
 * Unit, so any reported error is accepted with no effect.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpErrorHandler extends Lambda implements Function1 {
   public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

   NoOpErrorHandler() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      this.accept((Throwable)value);
      return Unit.INSTANCE;
   }

   public final void accept(Throwable it) {
   }
}
