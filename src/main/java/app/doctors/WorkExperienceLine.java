/*
 * Formats one work experience entry whose end date lacks "н." for the second part of
 * DoctorInfoItem's work section. The line is the start date, "г - ", the end date, a "г" suffix,
 * then company and position, separated by commas.
 */
package app.doctors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

final class WorkExperienceLine extends Lambda<CharSequence> implements Function1<DoctorWorkExperience, CharSequence> {
    public static final WorkExperienceLine INSTANCE = new WorkExperienceLine();

    WorkExperienceLine() {
        super(1);
    }

    @Override
    public final CharSequence invoke(DoctorWorkExperience it) {
        Intrinsics.checkNotNullParameter(it, "it");
        StringBuilder builder = (new StringBuilder())
                .append(it.getDateStart())
                .append("г - ")
                .append(it.getDateEnd());
        String dateEnd = it.getDateEnd();
        // A null end date is checked before contains, so it counts as not matching and takes the
        // suffix. For example, 2015, 2017, C and P give "2015г - 2017г, C, P".
        boolean ongoing = dateEnd != null && StringsKt.contains(dateEnd, "н.", false);
        return builder.append((CharSequence) (ongoing ? "" : "г"))
                .append(", ")
                .append(it.getNameCompany())
                .append(", ")
                .append(it.getPosition())
                .toString();
    }
}
