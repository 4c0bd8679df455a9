/*
 * Chats-result callback passed to the view model's observe call. Its only action is a null check
 * on the result, so chat lists delivered this way change nothing on screen.
 */
package consultant.chats;

import app.base.Result;
import app.chat4.ChatInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChatsObserver extends Lambda implements Function1 {
    public static final ChatsObserver INSTANCE = new ChatsObserver();

    ChatsObserver() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((Result) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Result<? extends List<ChatInfo>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
