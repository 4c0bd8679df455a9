/*
 * Defines four status strings, which callers compare as plain string values.
 */
package com.jalvelix.mobile.core.data.remote.models.note;

public final class ShortCalendarResponseKt {

    public static final String OPEN_STATUS = "open";

    public static final String PARTLY_STATUS = "partly";

    public static final String FULL_STATUS = "full";

    public static final String CLOSED_STATUS = "closed";

}
