/*
 * Stands in for the missing part of the bundled melbevex SDK: the answer to subscribing to or
 * unsubscribing from users.
 */
package com.melbevex.sdk.messaging;

public interface ISubscriptionEvent extends IMessengerEvent {
}
