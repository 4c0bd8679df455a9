/*
 * A single shared do-nothing two-argument callback for laboratory review rows. invoke unboxes its
 * Number and Boolean arguments, which throws on a null second argument, and returns Unit.
 */
package app.reviews;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

final class IgnoreRatingChangeLab extends Lambda implements Function2 {
    public static final IgnoreRatingChangeLab INSTANCE = new IgnoreRatingChangeLab();

    IgnoreRatingChangeLab() {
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
