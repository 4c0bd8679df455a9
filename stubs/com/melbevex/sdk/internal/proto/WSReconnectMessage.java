/*
 * Stands in for the missing part of the bundled melbevex SDK: a frame of the gateway's reliability
 * layer. On the wire {"type": "msg" | "ack" | "lastrx" | "close" | "id" | "error", ...fields}
 * (Utils.messageReconnectTypeFactory); every gateway text frame is one of these.
 */
package com.melbevex.sdk.internal.proto;

public abstract class WSReconnectMessage {
}
