/*
 * Stands in for the missing part of the bundled melbevex SDK: how bad a reported call quality
 * issue is.
 */
package com.melbevex.sdk.call;

public enum QualityIssueLevel {
    NONE,
    MINOR,
    MAJOR,
    CRITICAL
}
