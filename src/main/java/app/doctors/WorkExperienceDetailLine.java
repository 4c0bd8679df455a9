/*
 * Formats one work experience entry as the start date, "г - ", the end date, a "г" suffix, then
 * company and position.
 */
package app.doctors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

/**
 * Builds the same line as WorkExperienceLine. Here the end date is checked for null before it goes
 * into contains.
 */
final class WorkExperienceDetailLine extends Lambda<CharSequence> implements Function1<DoctorWorkExperience, CharSequence> {
    public static final WorkExperienceDetailLine INSTANCE = new WorkExperienceDetailLine();

    WorkExperienceDetailLine() {
        super(1);
    }

    @Override
    public final CharSequence invoke(DoctorWorkExperience it) {
        Intrinsics.checkNotNullParameter(it, "it");

        // For example, start 2018, end 2020, company C and position P give "2018г - 2020г, C, P".
        // An end date E containing "н." gives "2018г - E, C, P", with no suffix.
        return it.getDateStart() + "г - " + it.getDateEnd()
                + (it.getDateEnd() != null && StringsKt.contains(it.getDateEnd(), "н.", false)
                ? ""
                : "г") + ", " + it.getNameCompany() + ", " + it.getPosition();
    }
}
