/*
 * Stands in for the missing part of the bundled melbevex SDK: the settings the client is created
 * with. Public fields, set by the app with apply { ... }.
 */
package com.melbevex.sdk.client;

public class ClientConfig {
    /** Call media goes through relay servers only. */
    public boolean forceRelayTraffic = false;
    /** The app's package name. */
    public String packageName;
}
