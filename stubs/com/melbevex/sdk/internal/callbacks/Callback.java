/*
 * Stands in for the missing part of the bundled melbevex SDK: the base of the endpoint events
 * that EndpointCallbackController queues.
 */
package com.melbevex.sdk.internal.callbacks;

public abstract class Callback {
}
