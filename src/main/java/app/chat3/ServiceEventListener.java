/*
 * Receives service events from the messenger. Implementations that do not override onServiceEvent
 * fall back to a handler that only checks the event is non-null and writes a debug log line.
 */
package app.chat3;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;
import app.messenger.events.MessengerEvent;

public interface ServiceEventListener {
    default void onServiceEvent(MessengerEvent.ServiceEvent serviceEvent) { ServiceEventListenerImpls.onServiceEvent(this, serviceEvent); }

    // Default implementation of onServiceEvent: only logs the call
    final class ServiceEventListenerImpls {
        /**
         * Throws for a null event even though it does nothing else with it.
         */
        public static void onServiceEvent(ServiceEventListener serviceEventListener, MessengerEvent.ServiceEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            Logger2.debug("onServiceEvent");
        }
    }
}
