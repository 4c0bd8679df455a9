/*
 * Stands in for the missing part of the bundled melbevex SDK: a remote party of a call.
 */
package com.melbevex.sdk.call;

public interface IEndpoint {
    String getEndpointId();

    String getUserDisplayName();
}
