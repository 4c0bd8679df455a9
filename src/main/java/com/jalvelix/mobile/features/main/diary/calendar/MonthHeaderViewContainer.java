/*
 * Holds the month and year labels of one month header cell. Both are found once by id when the
 * container is built, so the header binder can set their text on every bind without searching
 * again.
 */
package com.jalvelix.mobile.features.main.diary.calendar;

import android.view.View;
import android.widget.TextView;

import app.attrs.ViewIds;

import com.kizitonwose.calendarview.ui.ViewContainer;

/** Holds the month and year labels for a month header item. */
public final class MonthHeaderViewContainer extends ViewContainer {

    private final TextView monthText;

    private final TextView yearText;

    public MonthHeaderViewContainer(View view) {
        super(view);
        monthText = (TextView) view.findViewById(ViewIds.tvMonth);
        this.yearText = (TextView) view.findViewById(ViewIds.tvYear);
    }

    public final TextView getMonthText() { return monthText; }
    public final TextView getYearText() { return yearText; }
}
