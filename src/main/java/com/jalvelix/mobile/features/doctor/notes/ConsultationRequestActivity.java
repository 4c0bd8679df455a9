/*
 * Shows one doctor note request and lets the user accept, decline or delete it. onCreate sets the
 * layout, wires the back button, subscribes to the lazily created DoctorNotesViewModel and then
 * binds the request from the intent. Each button sends the note id to the view model. The
 * note-result observer marks the session for refresh and closes the screen on success, or toasts
 * the error text on failure. Loading state and network failures go to the host dialog and to a
 * generic toast.
 */
package com.jalvelix.mobile.features.doctor.notes;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.doctor.notes.DoctorNotesViewModel;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import com.bumptech.glide.Glide;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.qualifier.Qualifier;

public final class ConsultationRequestActivity extends InjectedActivity {
    /**
     * Created on the first getViewModel call. LazyThreadSafetyMode.NONE means it must be reached
     * from a single thread only.
     */
    private final Lazy viewModel$delegate;
    /**
     * Stores only views that were found, so ids that miss are looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion((DefaultConstructorMarker) null);
    }

    public ConsultationRequestActivity() {
        // ViewModelOwnerProvider supplies the owner and ViewModelLazyProvider resolves the view
        // model; no qualifier or parameters are passed.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0) (new ViewModelLazyProvider((ComponentCallbacks) this, (Qualifier) null, (Function0) (new ViewModelOwnerProvider((ComponentCallbacks) this)), (Function0) null)));
        this.viewModel$delegate = lazy;
    }

    private final DoctorNotesViewModel getViewModel() {
        return (DoctorNotesViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Fills the views from the note. Type "online" selects the online-consultation text and any
     * other type the appointment text. The comment view always gets the same fixed text, and the
     * action text gets a listener that does nothing.
     */
    private final void bindRequest() {
        // Requires a "request_data" parcelable; checkNotNull throws when the intent lacks it.
        Parcelable parcelableExtra = this.getIntent().getParcelableExtra("request_data");
        Intrinsics.checkNotNull(parcelableExtra);
        DoctorNoteResponse request = (DoctorNoteResponse) parcelableExtra;
        String avatar = request.getPatient().getAvatar();
        // A null avatar is treated as empty, which selects the placeholder image.
        if (avatar == null) {
            avatar = "";
        }

        if (avatar.length() > 0) {
            Glide.with((CircleImageView) this.findViewCached(ViewIds.avatarImage)).load(StringDateKt.prefixMediaUrl(avatar)).into((CircleImageView) this.findViewCached(ViewIds.avatarImage));
        } else {
            ((CircleImageView) this.findViewCached(ViewIds.avatarImage)).setImageResource(R.drawable.ic_avatar_placeholder);
        }

        ((TextView) this.findViewCached(ViewIds.patientNameText)).setText(UserKt.fio(request.getPatient()));
        ((TextView) this.findViewCached(ViewIds.diagnosisText)).setText(UserKt.diagnosis(request.getPatient()));
        ((TextView) this.findViewCached(ViewIds.requestTypeText)).setText((CharSequence) (Intrinsics.areEqual(request.getType(), "online") ? this.getString(R.string.request_for_online_consultation) : this.getString(R.string.request_for_appointment)));
        ((TextView) this.findViewCached(ViewIds.addressText)).setText(request.getPlace().getAddress());
        ((TextView) this.findViewCached(ViewIds.scheduledTimeText)).setText(request.humanizeScheduledTime());
        ((TextView) this.findViewCached(ViewIds.commentText)).setText("Комментарий отсутствует");
        ((TextView) this.findViewCached(ViewIds.actionText)).setOnClickListener(ConsultationRequestActivity::onEmptyClick);
        ((Button) this.findViewCached(ViewIds.acceptButton)).setOnClickListener(view -> onAcceptClick(this, request, view));
        ((Button) this.findViewCached(ViewIds.declineButton)).setOnClickListener(view -> onRejectClick(this, request, view));
        ((ImageView) this.findViewCached(ViewIds.deleteButton)).setOnClickListener(view -> onPostponeClick(this, request, view));
    }

    private static final void onEmptyClick(android.view.View view) {
    }

    private static final void onAcceptClick(ConsultationRequestActivity activity, DoctorNoteResponse request, android.view.View view) {
        activity.getViewModel().acceptDoctorNote(request.getId());
    }

    private static final void onRejectClick(ConsultationRequestActivity activity, DoctorNoteResponse request, android.view.View view) {
        activity.getViewModel().declineDoctorNote(request.getId());
    }

    /**
     * Asks the view model to delete the note by its id.
     */
    private static final void onPostponeClick(ConsultationRequestActivity activity, DoctorNoteResponse request, android.view.View view) {
        activity.getViewModel().deleteDoctorNoteById(request.getId());
    }

    private final void setupBackButton() {
        ((ImageView) this.findViewCached(ViewIds.backButton)).setOnClickListener(view -> onBackClick(this, view));
    }

    private static final void onBackClick(ConsultationRequestActivity activity, android.view.View view) {
        activity.finish();
    }

    /**
     * Passes loading, error and list callbacks to the shared observe helper, and separately
     * watches the single-note result that the buttons produce.
     */
    private final void observeState() {
        DoctorNotesViewModel viewModel = this.getViewModel();
        Function1 onLoadingChanged = new ConsultationRequestActivity.LoadingDialogToggle();
        Function1 onErrorMessage = new ConsultationRequestActivity.ErrorToastHandler();
        // The list callback does nothing, because this screen reacts only to the note result.
        viewModel.observe(this, onLoadingChanged, onErrorMessage, (Function1) EmptyResultCallback.INSTANCE);
        this.getViewModel().getNoteResult().observe(this, result -> ConsultationRequestActivity.handleResult(this, result));
    }

    private static final void handleResult(ConsultationRequestActivity activity, Result result) {
        if (result instanceof Result.Success) {
            // Flags the session for a data reload, then closes this screen.
            activity.getSessionRepository().setNeedsRefresh(true);
            activity.finish();
        } else if (result instanceof Result.Error) {
            // Shows the error string carried by the Result, with the toast helper's default
            // duration.
            ToastUtils.showToast$default(activity, (String) ((Result.Error) result).getError(), 0, 2, (Object) null);
        }

    }

    /**
     * Ignores the throwable and always shows the connection-error message.
     */
    private final class ErrorToastHandler extends Lambda implements Function1 {
        ErrorToastHandler() {
            super(1);
        }

        public final void showError(Throwable it) {
            ToastUtils.showToast$default(ConsultationRequestActivity.this, ConsultationRequestActivity.this.getString(R.string.error_check_inet_connection), 0, 2, (Object) null);
        }

        @Override
        public Object invoke(Object p) {
            this.showError((Throwable) p);
            return Unit.INSTANCE;
        }
    }

    private final class LoadingDialogToggle extends Lambda implements Function1 {
        LoadingDialogToggle() {
            super(1);
        }

        /**
         * Shows the host's dialog while loading is true and dismisses it otherwise.
         */
        public final void setLoading(boolean isLoading) {
            if (isLoading) {
                ConsultationRequestActivity.this.getHostActivity().show();
            } else {
                ConsultationRequestActivity.this.getHostActivity().dismiss();
            }
        }

        @Override
        public Object invoke(Object p) {
            this.setLoading(((Boolean) p).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Returns the cached view or looks it up; returns null when the id is absent from the content
     * view.
     */
    public android.view.View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        android.view.View view = cache.get(id);
        if (view == null) {
            android.view.View found = this.findViewById(id);
            if (found != null) {
                cache.put(id, found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because every later step finds views in this layout.
        this.setContentView(R.layout.activity_consultation_request);
        this.setupBackButton();
        // Runs before binding, so the result observer is in place before any button can be
        // pressed.
        this.observeState();
        this.bindRequest();
    }
}
