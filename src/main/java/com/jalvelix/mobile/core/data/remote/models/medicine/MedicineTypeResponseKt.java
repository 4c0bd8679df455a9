/*
 * Converts a medicine type from the server into the course-list medicine item and into a medicine
 * task with no user-course ids. The task builder fills zero ids, empty strings, a null completion
 * value and true as the last flag, in the same shape as the exercise and procedure task builders.
 */
package com.jalvelix.mobile.core.data.remote.models.medicine;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask;

import app.mycourse.medicines.MedicineItem;

public final class MedicineTypeResponseKt {

    public static final MedicineItem toMyCourseMedicine(MedicineTypeResponse medicineTypeResponse) {
        Intrinsics.checkNotNullParameter(medicineTypeResponse, "<this>");
        // Null short description and image become empty strings, and the package is passed as
        // returned. False and null go where MyCourseMedicineResponseKt passes true and a config.
        return new MedicineItem(medicineTypeResponse.getId(), medicineTypeResponse.getName(), medicineTypeResponse.getShortDescription() == null ? "" : medicineTypeResponse.getShortDescription(), medicineTypeResponse.getMedicinePackage(), medicineTypeResponse.getImage() == null ? "" : medicineTypeResponse.getImage(), false, null);
    }

    public static final MedicineTask toMedicineTask(MedicineTypeResponse medicineTypeResponse, String tableCount) {
        Intrinsics.checkNotNullParameter(medicineTypeResponse, "<this>");
        Intrinsics.checkNotNullParameter(tableCount, "tableCount");
        return new MedicineTask(0, 0, medicineTypeResponse, "", null, tableCount, "", true);
    }

}
