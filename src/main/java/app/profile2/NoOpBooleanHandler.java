/*
 * A shared one-argument function that unboxes its argument as a Boolean, ignores it and returns
 * Unit; a null argument or one that is not a Boolean fails there.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpBooleanHandler extends Lambda implements Function1 {
   public static final NoOpBooleanHandler INSTANCE = new NoOpBooleanHandler();

   NoOpBooleanHandler() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      this.accept(((Boolean)value).booleanValue());
      return Unit.INSTANCE;
   }

   public final void accept(boolean it) {
   }
}
