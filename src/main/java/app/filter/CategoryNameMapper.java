/*
 * Maps a FilterCategory to its name, so getSubjectsAgeNames can join a list of age groups into one
 * string separated by ", ".
 */
package app.filter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.FilterCategory;

final class CategoryNameMapper extends Lambda<CharSequence> implements Function1<FilterCategory, CharSequence> {

    @Override
    public final CharSequence invoke(FilterCategory filterCategory) {
        // A null entry in the list throws here and ends the whole join.
        Intrinsics.checkNotNullParameter(filterCategory, "it");
        return filterCategory.getName();
    }

    public static final CategoryNameMapper INSTANCE = new CategoryNameMapper();

    CategoryNameMapper() {
        super(1);
    }
}
