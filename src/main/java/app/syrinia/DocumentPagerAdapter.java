/*
 * Two-page fragment pager: page 0 is an IndividualsFragment and page 1 is a CompanyFragment.
 * getItem builds each page on its first request through createFragment and keeps it in
 * fragmentCache, so later requests for that position get the same instance. Because the adapter is
 * built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package app.syrinia;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.individuals.IndividualsFragment;

import company.CompanyFragment;

import java.util.HashMap;
import java.util.Map;

public final class DocumentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by position and never cleared, so each page is created at most once per adapter.
     */
    private final HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

    public DocumentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
    private Fragment createFragment(int position)  {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = IndividualsFragment.Companion.create();
                break;
            case 1:
                fragment = CompanyFragment.Companion.newInstance();
                break;
            default:
                // Only positions 0 and 1 exist; position 2, for example, throws with the message
                // "Position 2 is invalid".
                throw new IllegalArgumentException("Position " + position + " is invalid");
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases that createFragment handles, or getItem would throw for an extra
        // position.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Map<Integer, Fragment> fragmentMap = this.fragmentCache;
        Fragment cached = fragmentMap.get(position);
        Fragment result;
        if (cached != null) {
            result = cached;
        } else {
            Fragment created = this.createFragment(position);
            fragmentMap.put(position, created);
            result = created;
        }

        return result;
    }


    public static final class Companion {
        private Companion() {
        }
    }
}
