/*
 * Holds the title and year text views of a month header. They are looked up once when the header
 * view is created, and the activity's month header binder fills them on each bind.
 */
package com.jalvelix.mobile.features.doctor.notes;

import android.view.View;
import android.widget.TextView;

import app.attrs.ViewIds;

import com.kizitonwose.calendarview.ui.ViewContainer;

import kotlin.jvm.internal.Intrinsics;

public final class MonthViewContainer extends ViewContainer {
    private final TextView titleText;
    private final TextView yearText;

    public MonthViewContainer(final View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Both lookups rely on the header layout containing these ids. A missing id leaves the
        // field null.
        this.titleText = (TextView)view.findViewById(ViewIds.monthTitleText);
        this.yearText = (TextView)view.findViewById(ViewIds.monthYearText);
    }

    public final TextView getTitleText() {
        return this.titleText;
    }

    public final TextView getYearText() {
        return this.yearText;
    }
}
