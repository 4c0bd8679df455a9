package app.reviews;

import ag.m_2;

import of.y_2;

import zf.p_2;

/**
 * No-op rating callback for laboratory review rows. n unboxes p2, so a null Boolean throws.
 */
final class IgnoreRatingChangeLab extends m_2 implements p_2 {
    public static final IgnoreRatingChangeLab INSTANCE = new IgnoreRatingChangeLab();

    IgnoreRatingChangeLab() {
        super(2);
    }

    public final void ignoreRating(int position, boolean checked) {
    }

    @Override
    public Object n(Object p1, Object p2) {
        ignoreRating(((Number) p1).intValue(), (Boolean) p2);
        return y_2.a;
    }
}
