/*
 * Formats one education entry for DoctorInfoItem as the end year with the suffix "г, ", then
 * university, faculty and specialty, separated by commas. For example, 2010 with U, F, S gives
 * "2010г, U, F, S"; a null year gives "U, F, S".
 */
package app.doctors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.coaches.CoachEducationResponse;

import kotlin.jvm.functions.Function1;

final class EducationLine extends Lambda<CharSequence> implements Function1<CoachEducationResponse, CharSequence> {
    public static final EducationLine INSTANCE = new EducationLine();

    EducationLine() {
        super(1);
    }

    @Override
    public final CharSequence invoke(CoachEducationResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");

        return (it.getYearOfEnd() != null
                ? it.getYearOfEnd() + "г, "
                : "") + it.getUniversity() + ", " + it.getFaculty() + ", " + it.getSpecialty();


    }
}
