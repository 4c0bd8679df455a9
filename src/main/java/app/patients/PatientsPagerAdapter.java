/*
 * Supplies PatientsFragment's three pager pages, mapping each position to a page fragment through
 * the tab constants on PatientsFragment.Companion: 0 to PatientsPageFragment, 1 to
 * SearchPatientFragment, 2 to AddPatientFragment.
 */
package app.patients;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;

import app.ui.addpatient.AddPatientFragment;

import app.ui.patient.SearchPatientFragment;

import patientspage.PatientsPageFragment;

public final class PatientsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Keyed by page position; lives as long as this adapter, and a new adapter starts empty.
	 */
	private final HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

	static {
		new Companion(null);
	}

	private static final int PAGE_COUNT = 3;

	public PatientsPagerAdapter(FragmentManager fragmentManager) {

		super(fragmentManager, 1);
	}

	// Fragments are created once per position and then reused.
	@Override
	public Fragment getItem(int position) {

		// A repeat request for the same position, e.g. getItem(1) twice, returns the
		// SearchPatientFragment made on the first call.
		Fragment fragment = fragmentCache.get(position);

		if (fragment == null) {
			fragment = createFragment(position);

			Integer key = position;

			fragmentCache.put(key, fragment);
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// Keeps the pager to positions 0 to 2, the only ones createFragment accepts.
		return PAGE_COUNT;
	}

	private Fragment createFragment(int position) {

		Fragment fragment;

		PatientsFragment.Companion fragment2 = PatientsFragment.companion;

		// Positions are compared with the Companion getters, so the page order follows the
		// constants in PatientsFragment.
		if (position == fragment2.getSecondTab()) {
			fragment = new SearchPatientFragment();
		}

		else if (position == fragment2.getThirdTab()) {
			fragment = new AddPatientFragment();
		}

		else {
			// Any other position throws; for example position 3 gives "Position 3 is invalid".
			if (position != fragment2.getFirstTab()) {
				throw new IllegalArgumentException("Position " + position + " is invalid");
			}

			fragment = new PatientsPageFragment();
		}

		return fragment;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {

			this();
		}
	}
}
