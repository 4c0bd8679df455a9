/*
 * Lists the doctor's patients from BindViewModel's binds and opens a patient's treatment on tap.
 * The view model comes lazily from Koin, scoped to this fragment. onViewCreated attaches the
 * adapter and the observers, onResume asks for the binds again, and each Success on the binds
 * state rebuilds the adapter's rows through showPatients. Loading and errors from the view model's
 * shared observer drive the host activity's show and dismiss calls and the toasts.
 */
package app.doctor.treatment;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;

import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.bind.BindViewModel;
import app.navigation.NavigationKt;
import app.ui.patient.PatientBindItem;
import app.util2.ToastUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * The doctor's treatment tab: the patients who accepted the doctor. A tap opens the patient's
 * treatment, where the doctor sees today's tasks and attaches a course.
 */
public final class DoctorTreatmentFragment extends Fragment {
	private final Lazy viewModel;
	private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();

	public DoctorTreatmentFragment() {
		super();
		// NONE skips locking, since the value is first read from lifecycle callbacks on the main
		// thread.
		viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
			ComponentCallbacks componentCallbacks = this;
			return ComponentCallbackExtKt.getViewModel(componentCallbacks, null, Reflection.getOrCreateKotlinClass(BindViewModel.class), () -> {
				ComponentCallbacks owner = DoctorTreatmentFragment.this;
				// The owner is this fragment, so the view model lives in the fragment's
				// ViewModelStore with its saved state registry. It survives a configuration change
				// but not the fragment's removal.
				return ViewModelOwner.Companion.from((ViewModelStoreOwner) owner, (owner instanceof SavedStateRegistryOwner) ? (SavedStateRegistryOwner) owner : null);
			}, null);
		});
	}

	public static DoctorTreatmentFragment newInstance() {
		return new DoctorTreatmentFragment();
	}

	private BindViewModel getViewModel() {
		return (BindViewModel) viewModel.getValue();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(com.jalvelix.mobile.R.layout.fragment_doctor_treatment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		((RecyclerView) view.findViewById(ViewIds.rvPatients)).setAdapter(adapter);
		getViewModel().observe(getViewLifecycleOwner(), loading -> {
			// The cast requires the host to be an InjectedActivity; any other activity throws
			// ClassCastException on the first loading change.
			InjectedActivity activity = (InjectedActivity) requireActivity();
			if (loading) {
				activity.getHostActivity().show();
			} else {
				activity.getHostActivity().dismiss();
			}
			return Unit.INSTANCE;
		}, error -> {
			// The error value is ignored, so every failure shows the same connection message.
			ToastUtils.showToast(requireActivity(), getString(com.jalvelix.mobile.R.string.error_check_inet_connection));
			return Unit.INSTANCE;
		}, result -> {
			// Only Error results toast here; a Success on this stream changes nothing.
			if (result instanceof Result.Error) {
				ToastUtils.showToast(requireActivity(), (String) ((Result.Error) result).getError());
			}
			return Unit.INSTANCE;
		});
		getViewModel().getBindsState().observe(getViewLifecycleOwner(), result -> {
			if (result instanceof Result.Success) {
				showPatients((List<BindResponse>) ((Result.Success) result).getData());
			} else if (result instanceof Result.Error) {
				ToastUtils.showToast(requireActivity(), (String) ((Result.Error) result).getError());
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume refreshes the list after the user returns from a patient's
		// treatment.
		getViewModel().getBinds();
	}

	/**
	 * Only accepted binds with a patient are listed; a pending or declined one has no treatment to
	 * show.
	 */
	private void showPatients(List<BindResponse> binds) {
		List<PatientBindItem> items = new ArrayList<>();
		for (BindResponse bind : binds) {
			// Boolean.TRUE.equals treats a null isAccepted as not accepted, instead of failing on
			// unboxing.
			if (Boolean.TRUE.equals(bind.isAccepted()) && bind.getPatient() != null) {
				items.add(new PatientBindItem(bind, it -> {
					NavigationKt.openPatientTreatment(requireActivity(), it.getPatient());
					return Unit.INSTANCE;
				}));
			}
		}
		// update replaces every previous row, so with no accepted binds the list is emptied.
		adapter.update(items);
	}

	/**
	 * The name the patients tab uses to create this fragment.
	 */
	public static final class DoctorTreatmentQuery {
		private DoctorTreatmentQuery() {
		}

		public static DoctorTreatmentFragment newInstance() {
			return DoctorTreatmentFragment.newInstance();
		}
	}
}
