/*
 * Three values for whether a PIN code is used: use, don't use, or unknown.
 */
package com.jalvelix.mobile.features.pincode;

public enum PinUsage {
    USE,
    DONT_USE,
    UNKNOWN
}
