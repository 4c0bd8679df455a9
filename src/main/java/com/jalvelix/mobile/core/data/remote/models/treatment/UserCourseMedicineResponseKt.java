/*
 * Turns a user-course medicine from the server into a medicine task tied to that course, copying
 * its ids, schedule and completion values.
 */
package com.jalvelix.mobile.core.data.remote.models.treatment;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask;

public final class UserCourseMedicineResponseKt {

    public static final MedicineTask toMedicineTask(UserCourseMedicineResponse userCourseMedicineResponse) {
        Intrinsics.checkNotNullParameter(userCourseMedicineResponse, "<this>");
        int id = userCourseMedicineResponse.getId();
        int userCourse = userCourseMedicineResponse.getUserCourse();
        MedicineTypeResponse medicine = userCourseMedicineResponse.getMedicine();
        // Throws when the response holds no medicine object.
        Intrinsics.checkNotNull(medicine);
        String scheduledAt = userCourseMedicineResponse.getScheduledAt();
        String doneAt = userCourseMedicineResponse.getDoneAt();
        String tableCount = userCourseMedicineResponse.getTableCount();
        // A missing table count becomes an empty string, so the task never holds null here.
        if (tableCount == null) {
            tableCount = "";
        }
        // The fixed tag and false as the last flag differ from
        // MedicineTypeResponseKt.toMedicineTask, which passes an empty tag and true.
        return new MedicineTask(id, userCourse, medicine, scheduledAt, doneAt, tableCount, "UserCourseMedicine", false);
    }

}
