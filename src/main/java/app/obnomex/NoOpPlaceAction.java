/*
 * Single shared instance that does nothing with a BrimeMex. FavouriteFragment gives it to every
 * ClinicItem, in the slot between the open and contacts callbacks.
 */
package app.obnomex;

import app.clinic.BrimeMex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpPlaceAction extends Lambda implements Function1 {
   public static final NoOpPlaceAction INSTANCE = new NoOpPlaceAction();

   NoOpPlaceAction() {
      super(1);
   }

   public final void invoke(BrimeMex it) {
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((BrimeMex) o);
      return Unit.INSTANCE;
   }
}
