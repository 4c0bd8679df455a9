/*
 * Pager adapter with a single page, the doctor search screen. getItem builds a page through
 * createFragment on its first request and keeps it in a map keyed by position. Later requests for
 * the same position get the same fragment instance back. createFragment accepts only position 0,
 * which matches getCount returning 1.
 */
package app.consultant.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import doctor.DoctorSearchFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatsPagerAdapter extends FragmentPagerAdapter {
    private final HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

    static {
        new Companion(null);
    }

    public ChatsPagerAdapter(FragmentManager fragmentManager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = this.fragmentCache.get(position);
        if (fragment == null) {
            fragment = this.createFragment(position);
            Integer key = position;
            this.fragmentCache.put(key, fragment);
        }

        return fragment;
    }

    private final Fragment createFragment(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new DoctorSearchFragment();
        } else {
            // Any position other than 0 is rejected, so raising getCount needs a matching branch
            // here.
            throw new IllegalArgumentException("Position " + position + " is invalid");
        }

        return fragment;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
