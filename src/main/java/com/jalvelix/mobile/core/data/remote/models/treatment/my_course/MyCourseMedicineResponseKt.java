/*
 * Maps a course medicine entry to the medicine item, taking display fields and package from the
 * nested medicine object and putting week count, day numbers, table count and times into its
 * config. A null description or image becomes an empty string. True and a config replace the false
 * and null that MedicineTypeResponseKt passes.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment.my_course;

import kotlin.jvm.internal.Intrinsics;

import app.mycourse.medicines.MedicineItem;
import medicines.MyCourseMedicineConfig;

public final class MyCourseMedicineResponseKt {

    public static final MedicineItem toMyCourseMedicine(MyCourseMedicineResponse myCourseMedicineResponse) {
        Intrinsics.checkNotNullParameter(myCourseMedicineResponse, "<this>");
        return new MedicineItem(myCourseMedicineResponse.getMedicineObject().getId(), myCourseMedicineResponse.getMedicineObject().getName(), myCourseMedicineResponse.getMedicineObject().getShortDescription() == null ? "" : myCourseMedicineResponse.getMedicineObject().getShortDescription(), myCourseMedicineResponse.getMedicineObject().getMedicinePackage(), myCourseMedicineResponse.getMedicineObject().getImage() == null ? "" : myCourseMedicineResponse.getMedicineObject().getImage(), true, new MyCourseMedicineConfig(myCourseMedicineResponse.getWeekAmount(), myCourseMedicineResponse.getDayNums(), myCourseMedicineResponse.getTableCount(), myCourseMedicineResponse.getTimes()));
    }

}
