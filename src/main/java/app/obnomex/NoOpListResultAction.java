/*
 * Shared do-nothing handler for a Result carrying a list of ChatInfo. FavouriteFragment passes its
 * single instance as the third callback when observing ConsultationChatsViewModel.
 */
package app.obnomex;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.Result;

import app.chat4.ChatInfo;

final class NoOpListResultAction extends Lambda implements Function1 {
   public static final NoOpListResultAction INSTANCE = new NoOpListResultAction();

   NoOpListResultAction() {
      super(1);
   }

   public final void invoke(Result<? extends List<ChatInfo>, String> it) {
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((Result) o);
      return Unit.INSTANCE;
   }
}
