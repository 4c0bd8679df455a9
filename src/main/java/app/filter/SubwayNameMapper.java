/*
 * Renders a Subway as its display name, which getSubwayNames joins with ", " into one readable
 * string.
 */
package app.filter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.subway.Subway;

final class SubwayNameMapper extends Lambda<CharSequence> implements Function1<Subway, CharSequence> {

    @Override
    public final CharSequence invoke(Subway subway) {
        // A null station in the list throws here, ending the whole join.
        Intrinsics.checkNotNullParameter(subway, "it");
        return subway.getDisplayName();
    }

    public static final SubwayNameMapper INSTANCE = new SubwayNameMapper();

    SubwayNameMapper() {
        super(1);
    }
}
