/*
 * Lists five chart time spans ordered from shortest to longest, so ordinal order follows span
 * length.
 */
package com.jalvelix.mobile.core.data.remote.models.records;

public enum ChartRange {
    ONE_WEEK,
    ONE_MONTH,
    THREE_MONTH,
    SIX_MONTH,
    ONE_YEAR
}
