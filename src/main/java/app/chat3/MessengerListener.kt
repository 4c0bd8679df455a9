/*
 * Callback interface for messenger events: MessengerWrapper calls one method per SDK event, and an
 * implementer overrides only the ones it reacts to.
 */
package app.chat3

import com.melbevex.sdk.messaging.IConversationEvent
import com.melbevex.sdk.messaging.IConversationServiceEvent
import com.melbevex.sdk.messaging.IMessageEvent
import com.melbevex.sdk.messaging.IStatusEvent
import com.melbevex.sdk.messaging.IUserEvent
import logging.Logger2

/**
 * Messenger events handed on by MessengerWrapper. Each default only logs.
 */
interface MessengerListener {
    fun onConversationEvent(event: IConversationEvent) {
        Logger2.debug("onConversationEvent")
    }

    fun onMessageEvent(event: IMessageEvent) {
        Logger2.debug("onMessageEvent")
    }

    /**
     * Receives the SDK's onStatusEvent, which MessengerWrapper passes on under this name.
     */
    fun onSetStatus(event: IStatusEvent) {
        Logger2.debug("onSetStatus")
    }

    fun onServiceEvent(event: IConversationServiceEvent) {
        Logger2.debug("onServiceEvent")
    }

    fun onUserEvent(event: IUserEvent) {
        Logger2.debug("onUserEvent")
    }
}
