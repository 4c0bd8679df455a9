/*
 * Supplies the five pages of a fragment pager: an article, MelsaTra, medicine, analysis and
 * procedure fragment, in that order. createFragment builds the fragment for a position, and
 * getItem caches it in a map keyed by position.
 */
package app.pager2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.analyses.UsefulAnalysisFragment;
import app.articles.UsefulArticleFragment;
import app.procedures.UsefulProcedureFragment;
import app.melsatra.MelsaTraFragment;

import app.medicine.ui.UsefulMedicineFragment;

import java.util.HashMap;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    private final HashMap<Integer, Fragment> fragments = new HashMap<>();

    static {
        new Companion(null);
    }

    public MainPagerAdapter(FragmentManager fragmentManager) {
        // Passing 1 selects the FragmentPagerAdapter behavior where only the current page's
        // fragment is resumed.
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    }

    private final Fragment createFragment(int position) {
        // Positions 0 to 4 map to the article, MelsaTra, medicine, analysis and procedure
        // fragments. Anything else, such as 5 or -1, throws IllegalArgumentException.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position != 4) {
                            throw new IllegalArgumentException("Position " + position + " is invalid");
                        }
                        return new UsefulProcedureFragment();
                    }
                    return new UsefulAnalysisFragment();
                }
                return new UsefulMedicineFragment();
            }
            return new MelsaTraFragment();
        }
        return new UsefulArticleFragment();
    }

    @Override
    public int getCount() {
        // Must equal the number of positions createFragment accepts; raising it without a new
        // branch makes getItem throw.
        return 5;
    }

    // Creates each page's fragment once and reuses it afterwards.
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        // A null entry means this adapter has not yet built a fragment for the position.
        if (fragment == null) {
            fragment = createFragment(position);
            Integer key = position;
            fragments.put(key, fragment);
        }
        return fragment;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
