/*
 * Supplies a two-page pager with its fragments, building each page on first request and reusing it
 * afterwards. getItem looks up the position in a HashMap and, on a miss, asks createFragment for a
 * new instance and stores it. Position 0 gives a consultations page and 1 a records page.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.medicalhistory.RecordsFragment;
import consultations.ConsultationsFragment;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private final HashMap<Integer, Fragment> fragments = new HashMap<>();

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public TabPagerAdapter(FragmentManager fragmentManager) {
        // The int argument is FragmentPagerAdapter's behavior mode. 1 is its
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT value.
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    }

    private final Fragment createFragment(int position) {
        if (position == 0) {
            return new ConsultationsFragment();
        }
        if (position == 1) {
            return new RecordsFragment();
        }
        // Any position other than 0 or 1 throws, and getItem then stores nothing for it.
        throw new IllegalArgumentException("Position " + position + " is invalid");
    }

    @Override
    public int getCount() {
        // It must stay equal to the number of positions createFragment accepts.
        return 2;
    }

    @Override
    public Fragment getItem(int num) {
        // Caching keeps one fragment per position for the life of this adapter.
        Fragment fragment = this.fragments.get(num);
        if (fragment == null) {
            fragment = createFragment(num);
            this.fragments.put(num, fragment);
        }
        return fragment;
    }
}
