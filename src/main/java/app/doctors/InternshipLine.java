/*
 * Formats one internship as the start and end dates, each followed by "г", then the company. For
 * example, start 2015, end 2016 and company C give "2015г - 2016г, C".
 */
package app.doctors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership;

import kotlin.jvm.functions.Function1;

final class InternshipLine extends Lambda<CharSequence> implements Function1<DoctorIntership, CharSequence> {
    public static final InternshipLine INSTANCE = new InternshipLine();

    InternshipLine() {
        super(1);
    }

    @Override
    public final CharSequence invoke(DoctorIntership it) {
        Intrinsics.checkNotNullParameter(it, "it");

        return "" + it.getDate_start() + "г - " + it.getDate_end()
                + "г, " + it.getNameCompany();
    }
}
