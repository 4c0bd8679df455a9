/*
 * Handles the date picked in PersonalDataActivity's birth-date picker. It walks every row of the
 * activity's adapter and gives each BirthDateItem the display form of the date in black. It then
 * stores the server form of the same Calendar in the activity's birthDate field, which the next
 * save sends.
 */
package com.jalvelix.mobile.features.main.profile.personaldata;

import app.personaldata.BirthDateItem;
import app.util2.CalendarUtils;

import com.jalvelix.mobile.R;

import com.xwray.groupie.Item;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BirthDatePickedListener extends Lambda<Unit> implements Function1<Calendar, Unit> {
    final PersonalDataActivity activity;

    BirthDatePickedListener(PersonalDataActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Calendar it) {
        int count = PersonalDataActivity.getAdapter(activity).getItemCount();
        for (int i = 0; i < count; i++) {
            Item item = PersonalDataActivity.getAdapter(activity).getItem(i);
            if (item instanceof BirthDateItem) {
                BirthDateItem birthDateItem = (BirthDateItem) item;
                birthDateItem.setTitle(CalendarUtils.toDisplayDate(it, false));
                birthDateItem.setTextStyle(R.color.colorBlack);
                // notifyItemChanged uses the loop index, so only the matching row is rebound
                // instead of the whole list.
                PersonalDataActivity.getAdapter(activity).notifyItemChanged(i);
            }
        }
        PersonalDataActivity.setBirthDate(activity, CalendarUtils.toServerDate(it));
        return Unit.INSTANCE;
    }
}
