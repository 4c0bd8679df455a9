/*
 * Builds a procedure task with no user-course ids from a procedure type: zero ids, empty strings,
 * a null completion value, true as the last flag, and the type's own durations passed unchanged.
 */
package com.jalvelix.mobile.core.data.remote.models.procedures.type;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ProcedureTask;

public final class ProcedureTypeResponseKt {

    public static final ProcedureTask toProcedureTask(ProcedureTypeResponse procedureTypeResponse) {
        Intrinsics.checkNotNullParameter(procedureTypeResponse, "<this>");
        return new ProcedureTask(0, 0, procedureTypeResponse, "", null, procedureTypeResponse.getDurations(), "", true);
    }

}
