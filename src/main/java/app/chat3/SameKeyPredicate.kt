package app.chat3

import app.messenger.events.MessengerEvent

/**
 * True when both events carry equal message.uuid values, compared with equals.
 */
internal class SameKeyPredicate(private val event: MessengerEvent.MessageEvent): (MessengerEvent.MessageEvent)->Boolean{
    override fun invoke(p1: MessengerEvent.MessageEvent): Boolean {
        return p1.message.uuid == event.message.uuid
    }

}
