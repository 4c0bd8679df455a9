package app.chat3

import app.messenger.events.MessengerEvent

/**
 * True for message events whose message.uuid equals the given event's uuid.
 */
internal class SameNamePredicate(val event: MessengerEvent.MessageEvent):(MessengerEvent.MessageEvent) -> Boolean{
    override fun invoke(p1: MessengerEvent.MessageEvent): Boolean {
        return p1.message.uuid == event.message.uuid
    }

}
