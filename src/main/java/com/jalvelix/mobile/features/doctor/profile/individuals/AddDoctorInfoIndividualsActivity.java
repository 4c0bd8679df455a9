/*
 * Collects a doctor's passport fields and three document photos, then submits them through
 * DoctorInfoIndividualsViewModel. Tapping a preview starts an image pick whose request code marks
 * which photo it is. onActivityResult copies the picked file through FileUtils, stores it in the
 * matching field and shows it in that preview. save runs validate first and submits only when
 * every required field and all three photos are present. A successful result closes the screen.
 */
package com.jalvelix.mobile.features.doctor.profile.individuals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelStoreOwner;

import analysis2.AttachedFile;
import analysis2.FileUtils;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.individuals.DoctorInfoIndividualsViewModel;
import app.util2.ImageLoader;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * The doctor's details as a private person: passport fields and photos of the passport, the
 * diploma and the internship certificate. It submits through the view model and closes on success.
 */
public final class AddDoctorInfoIndividualsActivity extends InjectedActivity {
    /**
     * Request codes that tell onActivityResult which photo came back; each is also passed to
     * FileUtils.copyToCache as the name.
     */
    private static final int PICK_PASSPORT = 1;
    private static final int PICK_EDUCATION = 2;
    private static final int PICK_INTERNSHIP = 3;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final Lazy viewModel;
    /**
     * Each photo stays null until a pick succeeds; validate refuses to submit while any of the
     * three is null.
     */
    private AttachedFile passportPhoto;
    private AttachedFile educationPhoto;
    private AttachedFile internshipPhoto;

    public AddDoctorInfoIndividualsActivity() {
        Function0<ViewModelOwner> ownerFactory = () -> ViewModelOwner.Companion.from((ViewModelStoreOwner) this, this);
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(DoctorInfoIndividualsViewModel.class), ownerFactory, null));
    }

    private DoctorInfoIndividualsViewModel getViewModel() {
        return (DoctorInfoIndividualsViewModel) this.viewModel.getValue();
    }

    /**
     * Reads an EditText's current text by id; the view must be an EditText, or the cast throws.
     */
    private String text(int id) {
        return ((EditText) findCachedViewById(id)).getText().toString();
    }

    private void pickPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    /** The fields in the order the form shows them, with the message for the first blank one. */
    private boolean validate() {
        // Middle name is not checked, so it may be blank. With everything filled except
        // etPassUnitCode, the loop shows the passport toast and returns false before the photos
        // are checked.
        int[] fields = {ViewIds.etPassLastName, ViewIds.etPassFirstName, ViewIds.etPassSerial, ViewIds.etPassNumber,
                ViewIds.etPassFrom, ViewIds.etPassDate, ViewIds.etPassUnitCode, ViewIds.etPassBirthPlace, ViewIds.etPassRegistrationPlace};
        for (int id : fields) {
            if (StringsKt.isBlank(text(id))) {
                ToastUtils.showToast$default(this, getString(R.string.fill_all_passport_fields), 0, 2, null);
                return false;
            }
        }
        // Checked only after all the text fields pass, so at most one toast appears per tap.
        if (this.passportPhoto == null || this.educationPhoto == null || this.internshipPhoto == null) {
            ToastUtils.showToast$default(this, getString(R.string.attach_all_document_photos), 0, 2, null);
            return false;
        }
        return true;
    }

    private void save() {
        if (!validate()) {
            return;
        }
        // The view model takes the first name before the last name, the reverse of the form order
        // checked in validate.
        getViewModel().createDoctorInfoIndividuals(text(ViewIds.etPassFirstName), text(ViewIds.etPassLastName),
                text(ViewIds.etPassMiddleName), text(ViewIds.etPassSerial), text(ViewIds.etPassNumber), text(ViewIds.etPassFrom),
                text(ViewIds.etPassDate), text(ViewIds.etPassUnitCode), text(ViewIds.etPassBirthPlace),
                text(ViewIds.etPassRegistrationPlace), this.passportPhoto, this.educationPhoto, this.internshipPhoto);
    }

    private void observeViewModel() {
        // Loading shows or hides the host's progress.
        getViewModel().observe(this, loading -> {
            if (loading) {
                getHostActivity().show();
            } else {
                getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
        }, throwable -> {
            ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
            return Unit.INSTANCE;
        }, result -> {
            // Success closes the screen without a toast; an Error shows its text, cast to String.
            if (result instanceof Result.Success) {
                finish();
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns early and keeps the photo chosen earlier, if any.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A null result or a result without a file is ignored, so the previous photo stays.
        AttachedFile file = FileUtils.copyToCache(this, data.getData(), "documents", String.valueOf(requestCode));
        if (file == null || file.getFile() == null) {
            return;
        }
        // Request codes other than the passport and education ones fall into the internship
        // branch.
        int preview;
        if (requestCode == PICK_PASSPORT) {
            this.passportPhoto = file;
            preview = ViewIds.ivPassPhoto;
        } else if (requestCode == PICK_EDUCATION) {
            this.educationPhoto = file;
            preview = ViewIds.ivEducationPhoto;
        } else {
            this.internshipPhoto = file;
            preview = ViewIds.ivInternPhoto;
        }
        // Shows the copied file in the preview that was tapped.
        ImageLoader.loadFile((ImageView) findCachedViewById(preview), file.getFile());
    }

    /** Found views are cached by id; a missing id is looked up again next time. */
    public View findCachedViewById(int id) {
        // A view that is not found returns null and is not cached, so it is looked up again on the
        // next call.
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_doctor_info_individuals);
        ((ImageView) findCachedViewById(ViewIds.ivBack)).setOnClickListener(view -> finish());
        findCachedViewById(ViewIds.ivPassPhoto).setOnClickListener(view -> pickPhoto(PICK_PASSPORT));
        findCachedViewById(ViewIds.ivEducationPhoto).setOnClickListener(view -> pickPhoto(PICK_EDUCATION));
        findCachedViewById(ViewIds.ivInternPhoto).setOnClickListener(view -> pickPhoto(PICK_INTERNSHIP));
        findCachedViewById(ViewIds.btnSave).setOnClickListener(view -> save());
        // No data is loaded here; the observers only react to the submit started by save.
        observeViewModel();
    }
}
