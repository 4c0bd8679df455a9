/*
 * Renders a Subway as its id in decimal text, which getSubwayIds joins with commas, e.g. ids 5 and
 * 12 give "5,12".
 */
package app.filter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.subway.Subway;

final class SubwayIdMapper extends Lambda<CharSequence> implements Function1<Subway, CharSequence> {

    @Override
    public final CharSequence invoke(Subway subway) {
        // A null station in the list throws here and ends the join.
        Intrinsics.checkNotNullParameter(subway, "it");
        return String.valueOf(subway.getSubwayId());
    }

    public static final SubwayIdMapper INSTANCE = new SubwayIdMapper();

    SubwayIdMapper() {
        super(1);
    }
}
