/*
 * Empty handler for a Result of ChatInfo. Its one instance is the third callback FavouriteFragment
 * passes when observing ChatViewModel, so those results are dropped there.
 */
package app.obnomex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.Result;

import app.chat4.ChatInfo;

final class NoOpResultAction extends Lambda implements Function1 {
   public static final NoOpResultAction INSTANCE = new NoOpResultAction();

   NoOpResultAction() {
      super(1);
   }

   public final void invoke(Result<ChatInfo, String> it) {
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((Result) o);
      return Unit.INSTANCE;
   }
}
