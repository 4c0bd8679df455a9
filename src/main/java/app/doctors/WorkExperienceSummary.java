/*
 * Formats each work experience entry whose end date contains "н." for the first part of
 * DoctorInfoItem's work section. Its output matches WorkExperienceLine's for the same entry.
 */
package app.doctors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

final class WorkExperienceSummary extends Lambda<CharSequence> implements Function1<DoctorWorkExperience, CharSequence> {
    public static final WorkExperienceSummary INSTANCE = new WorkExperienceSummary();

    WorkExperienceSummary() {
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
        // Entries reaching this formatter always match, so the suffix is dropped. For example,
        // start 2019, end date E containing "н.", company C and position P give "2019г - E, C, P".
        boolean ongoing = dateEnd != null && StringsKt.contains(dateEnd, "н.", false);
        return builder.append((CharSequence) (ongoing ? "" : "г"))
                .append(", ")
                .append(it.getNameCompany())
                .append(", ")
                .append(it.getPosition())
                .toString();
    }
}
