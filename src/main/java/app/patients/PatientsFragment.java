/*
 * Shows the patients screen: a three-page ViewPager fed by PatientsPagerAdapter with a TabLayout
 * bound to it, a title, and a back icon that hides this fragment and shows the doctor treatment
 * screen. After the view is created, onViewCreated builds the pager, registers the notes view
 * model callbacks, adjusts the tabs and then asks the view model to load work places and patients.
 * The view model comes lazily from Koin on first use. Views are reached through an id cache that
 * lives only as long as the view; lookups with no view return null.
 */
package app.patients;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvelix.mobile.R;

import app.doctor.notes.DoctorNotesViewModel;
import app.doctor.treatment.DoctorTreatmentFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util2.ViewUtils;
import app.util2.ToastUtils;

public final class PatientsFragment extends Fragment {

	public static final Companion companion = new Companion(null);

	/**
	 * Holds the DoctorNotesViewModel; mode NONE does no locking, so the first read has to stay on
	 * one thread, which here is the main thread during view setup.
	 */
	private final Lazy viewModel$delegate;

	/**
	 * Maps view id to view for findCachedView; emptied in onDestroyView so views of a destroyed
	 * layout are not handed out later.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap();

	/**
	 * Page positions read by PatientsPagerAdapter through Companion: 0 is the patients page, 1
	 * search, 2 add patient.
	 */
	private static final int FIRST_TAB = 0;

	private static final int SECOND_TAB = 1;

	private static final int THIRD_TAB = 2;

	public PatientsFragment() {
		super();

		PatientsFragment$KoinScopeProvider function0 = new PatientsFragment$KoinScopeProvider(this);

		// Nothing is resolved here; the factory runs the first time getViewModel() reads the lazy
		// value.
		this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE,
				new PatientsFragment$ViewModelFactory(this, null, function0, null));
	}

	private final DoctorNotesViewModel getViewModel() {

		return (DoctorNotesViewModel) this.viewModel$delegate.getValue();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);
		this.setupViewPager();
		this.observeState();
		// setupTabs must follow setupViewPager, because the tabs it changes only exist once
		// setupWithViewPager has built them from the adapter.
		this.setupTabs();
		// Requested after observeState so the callbacks are registered before any result is
		// delivered.
		this.getViewModel().getDoctorWorkPlacesAndPatients();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_patients, container, false);
	}

	private final void setupViewPager() {

		// Must run after onCreateView: before the view exists findCachedView returns null for
		// every id.
		int viewPagerId = R.id.viewPager;

		ViewPager viewpager = (ViewPager) this.findCachedView(viewPagerId);

		FragmentManager childFragmentManager = this.getChildFragmentManager();

		Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
		// The child fragment manager ties the page fragments to this fragment rather than to the
		// activity.
		PatientsPagerAdapter adapter = new PatientsPagerAdapter(childFragmentManager);

		viewpager.setAdapter(adapter);
		TabLayout tabLayout = (TabLayout) this.findCachedView(R.id.tlMyPatients);

		// Same id as above, so this lookup is answered from the cache.
		ViewPager viewpager2 = (ViewPager) findCachedView(viewPagerId);

		tabLayout.setupWithViewPager(viewpager2);
		((TextView) this.findCachedView(R.id.tvTitle)).setText(this.getString(R.string.find_patient));

		ImageView img = (ImageView) this.findCachedView(R.id.ivBack);

		Intrinsics.checkNotNullExpressionValue(img, "ivBack");
		ViewUtils.show((View) img);

		ImageView img2 = (ImageView) this.findCachedView(R.id.ivBack);

		img2.setOnClickListener(it -> openDoctorTreatment(this, it));

		// Two actions are given to ToastUtils.runOrElse: one sets the first tab's text to the add
		// string, the other to the search string.
		Function0 callback = new Function0() {

			public void setAddText() {

				// getTabAt returns null for a missing index, so the text is only set when tab 0
				// exists.
				TabLayout.Tab tab = ((TabLayout) PatientsFragment.this.findCachedView(R.id.tlMyPatients)).getTabAt(0);

				if (tab != null) {
					tab.setText(PatientsFragment.this.getString(R.string.add));
				}
			}

			@Override
			public Object invoke() {

				this.setAddText();

				return Unit.INSTANCE;
			}
		};

		Function0 callback2 = new Function0() {

			public void setSearchText() {

				TabLayout.Tab tab = ((TabLayout) PatientsFragment.this.findCachedView(R.id.tlMyPatients)).getTabAt(0);

				if (tab != null) {
					tab.setText(PatientsFragment.this.getString(R.string.search));
				}
			}

			@Override
			public Object invoke() {

				this.setSearchText();

				return Unit.INSTANCE;
			}
		};

		ToastUtils.runOrElse(callback, callback2);
	}

	/**
	 * Swaps this fragment for the treatment screen in the activity's fragment manager: this
	 * fragment is hidden, and the fragment tagged DoctorTreatmentFragment is shown if present,
	 * otherwise created and added to the container whose id is read from this fragment's
	 * fragmentContainer view.
	 */
	private static final void openDoctorTreatment(PatientsFragment fragment, View it) {

		Intrinsics.checkNotNullParameter(fragment, "this$0");

		FragmentManager fragMan = fragment.requireActivity().getSupportFragmentManager();

		FragmentTransaction fragment2 = fragMan.beginTransaction();

		Intrinsics.checkNotNullExpressionValue(fragment2, "requireActivity().suppor\u2026anager.beginTransaction()");

		fragment2.hide(fragment);

		Fragment fragment3 = fragment.requireActivity().getSupportFragmentManager()
				.findFragmentByTag("DoctorTreatmentFragment");

		// The tag lookup keeps repeated clicks from adding a second treatment fragment; an
		// existing one is only shown again.
		if (fragment3 == null) {
			fragment3 = DoctorTreatmentFragment.DoctorTreatmentQuery.newInstance();

			fragment2.add(
					((FragmentContainerView) fragment.findCachedView(R.id.fragmentContainer)).getId(), fragment3,
					"DoctorTreatmentFragment");
		}

		else {
			fragment2.show(fragment3);
		}

		// The treatment fragment becomes the primary navigation fragment; commitNow runs the hide
		// and add or show at once instead of queuing them.
		fragment2.setPrimaryNavigationFragment(fragment3);
		fragment2.setReorderingAllowed(true);
		fragment2.commitNow();
	}

	private final void observeState() {

		DoctorNotesViewModel doctorNotesViewModel = this.getViewModel();

		LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();

		Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");

		// The view lifecycle owner is passed, not the fragment, so registrations follow the view's
		// lifetime; the three callbacks are the shared singletons.
		doctorNotesViewModel.observe(lifecycleOwner, PatientsFragment$LoadingObserver.INSTANCE,
				PatientsFragment$ErrorObserver.INSTANCE, PatientsFragment$NotesObserver.INSTANCE);
	}

	private final void setupTabs() {

		// ToastUtils.runOrElse gets two actions: hide the third tab, or hide the toolbar and the
		// whole tab bar.
		Function0 hideIconLambda = new HideThirdTabIcon();
		Function0 hideToolbarLambda = new HideToolbarAndTabs();

		ToastUtils.runOrElse(hideIconLambda, hideToolbarLambda);
	}

	public void clearViewCache() {

		this.viewCache.clear();
	}

	// Looks a view up by id and caches it while the view exists.
	public View findCachedView(int id) {

		Map cache = this.viewCache;

		View view = (View) cache.get(id);

		// On a miss the current root view is searched; when there is no root, or the id is not
		// found, nothing is cached and null is returned, so a later call tries again. Example:
		// after onDestroyView, looking up R.id.viewPager finds an empty cache and getView() null,
		// and returns null.
		if (view == null) {

			View root = this.getView();

			if (root != null) {

				view = root.findViewById(id);

				if (view == null) {
					return null;
				}

				cache.put(id, view);

				return view;
			}

			return null;
		}

		return view;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Runs after super so the cache is emptied once the view is gone; the next view fills it
		// again on demand.
		this.clearViewCache();
	}

	/**
	 * Hides the tab view at index 2, the add patient page, only when that tab and its view exist;
	 * the pager still holds all three pages.
	 */
	final class HideThirdTabIcon extends Lambda implements Function0 {

		HideThirdTabIcon() {
			super(0);
		}

		public void hideIcon() {

			TabLayout.Tab tab = ((TabLayout) PatientsFragment.this.findCachedView(R.id.tlMyPatients)).getTabAt(2);

			if (tab != null) {

				TabLayout.TabView tabView = tab.view;

				if (tabView != null) {
					ViewUtils.hide((View) tabView);
				}
			}
		}

		@Override
		public Object invoke() {

			this.hideIcon();

			return Unit.INSTANCE;
		}
	}

	/**
	 * Hides the toolbar and the tab layout entirely.
	 */
	final class HideToolbarAndTabs extends Lambda implements Function0 {

		HideToolbarAndTabs() {
			super(0);
		}

		public void hideViews() {

			int toolbarId = R.id.toolbar;

			Toolbar toolbar = (Toolbar) PatientsFragment.this.findCachedView(toolbarId);

			// Throws if the toolbar is not in the current view, since findCachedView returns null
			// in that case.
			Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
			View toolbarView = (View) toolbar;

			ViewUtils.hide(toolbarView);

			TabLayout tabLayout = (TabLayout) PatientsFragment.this.findCachedView(R.id.tlMyPatients);
			Intrinsics.checkNotNullExpressionValue(tabLayout, "tlMyPatients");
			ViewUtils.hide((View) tabLayout);
		}

		@Override
		public Object invoke() {

			this.hideViews();

			return Unit.INSTANCE;
		}
	}

	/**
	 * Gives PatientsPagerAdapter the tab position constants and offers a factory for new
	 * instances.
	 */
	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {

			this();
		}

		public int getThirdTab() {
			return PatientsFragment.THIRD_TAB;
		}

		public int getSecondTab() {
			return PatientsFragment.SECOND_TAB;
		}

		public int getFirstTab() {
			return PatientsFragment.FIRST_TAB;
		}

		public PatientsFragment createInstance() {

			return new PatientsFragment();
		}
	}

}
