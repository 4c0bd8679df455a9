/*
 * A single shared do-nothing two-argument callback, handed to each doctor review row as its rating
 * handler. invoke unboxes a Number and a Boolean, so a null second argument throws, and it returns
 * Unit.
 */
package app.reviews;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

final class IgnoreRatingChange extends Lambda implements Function2 {
    public static final IgnoreRatingChange INSTANCE = new IgnoreRatingChange();

    IgnoreRatingChange() {
        super(2);
    }

    public final void ignoreRating(int position, boolean checked) {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ignoreRating(((Number) p1).intValue(), (Boolean) p2);
        return Unit.INSTANCE;
    }
}
