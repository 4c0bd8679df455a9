/*
 * Completion handler for an unsubscribe-from-all request. On error it logs the error description,
 * which prints "null" for a null event. On success it reads imUserId without using it.
 */
package consultant.chats

import com.melbevex.sdk.messaging.IErrorEvent
import com.melbevex.sdk.messaging.IMessengerCompletionHandler
import com.melbevex.sdk.messaging.ISubscriptionEvent
import logging.Logger2

class UnsubscribeCallback internal constructor() :
    IMessengerCompletionHandler<ISubscriptionEvent> {
    override fun onSuccess(event: ISubscriptionEvent?) {
        event?.imUserId
    }

    override fun onError(event: IErrorEvent?) {
        Logger2.warning("unsubscribeFromAll ${event?.errorDescription}")
    }
}
