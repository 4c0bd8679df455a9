package app.chat3

import app.messenger.events.MessengerEvent

/**
 * True for message events whose message2.key equals the given event's key.
 */
internal class SameNamePredicate(val event: MessengerEvent.MessageEvent):(MessengerEvent.MessageEvent) -> Boolean{
    override fun invoke(p1: MessengerEvent.MessageEvent): Boolean {
        return p1.message2.key == event.message2.key
    }

}
