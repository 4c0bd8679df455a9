/*
 * Runs a form for inviting a patient by phone number or email. Once the view exists, edits in
 * either field re-run a check that enables or disables the submit button. A click passes both
 * values to BindViewModel, which is fetched lazily through the resolver on first use. Three
 * observers tied to the view lifecycle handle the replies: loading calls show or dismiss on the
 * host activity object, errors and failures raise toasts, and a success is also published into the
 * chat repository's bind state. Views are found by id and cached until the view is destroyed.
 */
package app.ui.addpatient;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.arefbhrn.maskededittext.MaskedEditText;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.bind.BindViewModel;
import app.util.EditTextsKt;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddPatientFragment extends Fragment {
    // The view model is resolved on first access.
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            new AddPatientFragment$ViewModelResolver(this, null, new AddPatientFragment$ActivityScopeProvider(this), null));

    /**
     * Holds only views actually found under the current root, keyed by id; onDestroyView empties
     * it so a recreated view never gets stale references.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Static bridge that lets the SubmitButtonUpdater inside onViewCreated reach the private
     * isContactValid.
     */
    public static final boolean isFormValid(AddPatientFragment fragment) {
        return fragment.isContactValid();
    }

    private final void observeViewModel() {
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        final class LoadingObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
            LoadingObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean loading) {
                onLoadingChanged(loading);
                return Unit.INSTANCE;
            }

            public final void onLoadingChanged(boolean loading) {
                // Both branches cast the activity to InjectedActivity, so hosting this fragment in
                // any other activity throws ClassCastException on the first loading update.
                if (loading) {
                    ((InjectedActivity) AddPatientFragment.this.requireActivity()).getHostActivity().show();
                } else {
                    ((InjectedActivity) AddPatientFragment.this.requireActivity()).getHostActivity().dismiss();
                }
            }
        }
        final class ErrorObserver extends Lambda<Unit> implements Function1<Throwable, Unit> {
            ErrorObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable th) {
                onError(th);
                return Unit.INSTANCE;
            }

            /**
             * The throwable is ignored; every error shows the same connection-check string
             * resource.
             */
            public final void onError(Throwable it) {
                FragmentActivity activity = AddPatientFragment.this.requireActivity();
                String string = AddPatientFragment.this.getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }
        }
        final class ResultObserver extends Lambda<Unit> implements Function1<Result<? extends BindResponse, ? extends String>, Unit> {
            ResultObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Result<? extends BindResponse, ? extends String> result) {
                onResult((Result<BindResponse, String>) result);
                return Unit.INSTANCE;
            }

            public final void onResult(Result<BindResponse, String> it) {
                // A Success publishes its BindResponse through setValue, which LiveData accepts
                // only on the main thread, and then shows a fixed confirmation toast.
                if (it instanceof Result.Success) {
                    ((MutableLiveData) ((InjectedActivity) AddPatientFragment.this.requireActivity()).getChatRepository().getBindState()).setValue(((Result.Success) it).getData());
                    FragmentActivity activity = AddPatientFragment.this.requireActivity();
                    ToastUtils.showToast$default(activity, "Заявка на добавление пациента отправлена", 0, 2, null);
                    return;
                }
                // An Error's payload is shown directly as the toast text; any other Result subtype
                // falls through with no feedback.
                if (it instanceof Result.Error) {
                    FragmentActivity activity = AddPatientFragment.this.requireActivity();
                    ToastUtils.showToast$default(activity, (String) ((Result.Error) it).getError(), 0, 2, null);
                }
            }
        }
        getViewModel().observe(viewLifecycleOwner, new LoadingObserver(), new ErrorObserver(), new ResultObserver());
    }

    private static final void onSubmitClicked(AddPatientFragment fragment, View view) {
        BindViewModel viewModel = fragment.getViewModel();
        // getRawText returns the text without the input mask, the same form that isContactValid
        // checks.
        String rawText = ((MaskedEditText) fragment.getCachedView(ViewIds.etPhoneInput)).getRawText();
        // No validation happens here; it relies on isContactValid having enabled the button, and
        // the email is sent even when it is empty.
        viewModel.sendInviteToPatient(rawText, ((EditText) fragment.getCachedView(ViewIds.etEmailInput)).getText().toString());
    }

    /**
     * Submit is allowed when the raw phone text matches Patterns.PHONE or the email field is non-empty.
     * A failing phone together with an empty email disables it.
     */
    private final boolean isContactValid() {
        String rawText = ((MaskedEditText) getCachedView(ViewIds.etPhoneInput)).getRawText();
        boolean isPhoneValid = Patterns.PHONE.matcher(rawText).matches();
        boolean valid = true;
        if (!isPhoneValid) {
            // Email is checked only for length, and only when the phone fails. For example, raw
            // phone "" fails Patterns.PHONE, so email "x" makes the form valid, while an empty
            // email keeps it invalid.
            CharSequence text = ((EditText) getCachedView(ViewIds.etEmailInput)).getText();
            if (text.length() <= 0) {
                valid = false;
            }
        }
        return valid;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    private final BindViewModel getViewModel() {
        return (BindViewModel) this.viewModel.getValue();
    }

    public View getCachedView(int id) {
        View foundView;
        Map<Integer, View> viewCache = this.viewCache;
        // On a miss the method searches the root view. Only hits are cached, so a missing id is
        // searched again on each call and returns null. Lookups before the view exists or after it
        // is destroyed also return null.
        View view = viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root != null && (foundView = root.findViewById(id)) != null) {
                viewCache.put(Integer.valueOf(id), foundView);
                view = foundView;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_patient, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the destroyed hierarchy's views makes getCachedView look up fresh ones for the
        // next view.
        clearViewCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here because getViewLifecycleOwner throws until the fragment's view exists.
        observeViewModel();
        final AddPatientFragment addPatientFragment = this;
        final class SubmitButtonUpdater extends Lambda<Unit> implements Function0<Unit> {
            SubmitButtonUpdater() {
                super(0);
            }

            @Override
            public Unit invoke() {
                updateSubmitButton();
                return Unit.INSTANCE;
            }

            public final void updateSubmitButton() {
                ((Button) addPatientFragment.getCachedView(ViewIds.btnSubmit)).setEnabled(AddPatientFragment.isFormValid(addPatientFragment));
            }
        }
        // One updater serves both fields, so any edit in either one re-evaluates the whole form
        // and sets the button's enabled state.
        EditTextsKt.addTextChangedListeners(new EditText[]{(MaskedEditText) getCachedView(ViewIds.etPhoneInput), (EditText) getCachedView(ViewIds.etEmailInput)}, new SubmitButtonUpdater());
        ((Button) getCachedView(ViewIds.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clicked) {
                // Delegates to the static handler with the fragment captured in onViewCreated.
                AddPatientFragment.onSubmitClicked(addPatientFragment, clicked);
            }
        });
    }
}
