/*
 * Hands in or edits the result of one analysis task: a done date, a comment and attached files.
 * onCreate reads the task, wires the buttons and, in edit mode, fills in the saved comment and
 * date and asks for the task's stored files. Files live in one list: server files go at the front
 * when they load, and files picked through the system chooser go at the end, marked local. Save
 * uploads only the local files; delete sends only the server ones. A successful request marks the
 * session for reload and closes the screen.
 */
package com.jalvelix.mobile.features.main.profile.analyzes.pass;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analysis2.AddEditAnalysisViewModel;
import analysis2.AttachedFile;
import analysis2.FileUtils;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.util2.CalendarUtils;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * Hands in the result of an analysis task: its date, a comment and the files of the result.
 * "record_data" is the AnalysisTask; "action_mode" is "task_add_mode" or "task_edit_mode", where
 * the task's date, comment and files are loaded and the result can be withdrawn.
 */
public final class AddEditAnalysisActivity extends InjectedActivity {
    /**
     * Request code that links pickFile to onActivityResult.
     */
    private static final int PICK_FILE = 7;
    /**
     * Views found by findCachedViewById, keyed by id; only views that exist are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Resolved on first use, because the view model needs the activity as its store owner.
     */
    private final Lazy viewModel;
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    /** The task's files from the server, then files picked here (isLocal). */
    private final List<AttachedFile> files = new ArrayList<>();
    /**
     * Set in onCreate and checked non-null there; every later use relies on that.
     */
    private AnalysisTask task;
    /**
     * Starts at now; in edit mode onCreate replaces it with the task's saved date.
     */
    private Calendar doneAt = Calendar.getInstance();

    public AddEditAnalysisActivity() {
        Function0<ViewModelOwner> ownerFactory = () -> ViewModelOwner.Companion.from((ViewModelStoreOwner) this, this);
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(AddEditAnalysisViewModel.class), ownerFactory, null));
    }

    private AddEditAnalysisViewModel getViewModel() {
        return (AddEditAnalysisViewModel) this.viewModel.getValue();
    }

    /**
     * Rebuilds the whole grid from files each time, so the order on screen is the list's order.
     */
    private void showFiles() {
        this.adapter.update(ListMappersKt.fileItems(this, this.files, file -> {
            onFileClicked(file);
            return Unit.INSTANCE;
        }));
    }

    /** A tap opens the file in an app that shows its type, as the archive does. */
    private void onFileClicked(AttachedFile file) {
        // The authority must match a FileProvider declared in the manifest; FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(this, "com.jalvelix.mobile.fileprovider", file.getFile());
        try {
            // The read grant lets the viewer open the content URI without storage permission of
            // its own.
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, file.getMimeType()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException noViewer) {
            ToastUtils.showToast$default(this, getString(R.string.cant_find_app_to_open_this_file), 0, 2, null);
        }
    }

    private void showDate() {
        ((TextView) findCachedViewById(ViewIds.tvDate)).setText(CalendarUtils.formatDate$default(this.doneAt, false, 1, null));
    }

    /**
     * The picker opens on the current doneAt; both the picker and Calendar count months from 0, so
     * they pass straight through.
     */
    private void pickDate() {
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, day) -> {
            // Only year, month and day change, so the time fields keep their earlier values.
            this.doneAt.set(year, month, day);
            showDate();
        }, this.doneAt.get(Calendar.YEAR), this.doneAt.get(Calendar.MONTH), this.doneAt.get(Calendar.DAY_OF_MONTH));
        // Caps the date at now, so a result cannot be dated in the future.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted; the openable category restricts the chooser to content that
        // can be opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.attach_analysis_file)), PICK_FILE);
    }

    /** Uploads the picked files to the task; without any the result cannot be handed in. */
    private void save() {
        // Only files picked on this screen are uploaded; files already on the server are left out.
        List<AttachedFile> picked = new ArrayList<>();
        for (AttachedFile file : this.files) {
            if (file.isLocal()) {
                picked.add(file);
            }
        }
        // Nothing is sent when the list holds no files at all.
        if (this.files.isEmpty()) {
            ToastUtils.showToast$default(this, getString(R.string.attach_analysis_file), 0, 2, null);
            return;
        }
        // The one ISO date fills both date arguments of the request.
        String date = CalendarUtils.toIsoDate(this.doneAt);
        String comment = ((EditText) findCachedViewById(ViewIds.etComment)).getText().toString();
        getViewModel().createTaskAnalysis(this.task.getId(), date, date, comment, picked);
    }

    /** Withdraws the result: the task loses its done date and the files it has on the server. */
    private void delete() {
        // Only server files are sent; files picked but not yet uploaded are dropped.
        List<AttachedFile> stored = new ArrayList<>();
        for (AttachedFile file : this.files) {
            if (!file.isLocal()) {
                stored.add(file);
            }
        }
        getViewModel().patchTaskAnalysis(this.task.getId(), stored);
    }

    private void observeViewModel() {
        // Three callbacks: loading toggles the host's progress, a throwable means a network
        // failure, and a result ends a save or delete.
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
            // Screens showing tasks and analyses reload when they come back.
            if (result instanceof Result.Success) {
                getSessionRepository().setShouldReload(true);
                getSessionRepository().setReloadPending(true);
                // Closing only on success keeps the form and its picked files when the server
                // returns an error.
                finish();
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
        });
        // Loaded files go in at index 0, so files picked before the load finishes stay after them.
        getViewModel().getAttachedFilesLiveData().observe(this, loaded -> {
            this.files.addAll(0, loaded);
            showFiles();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled chooser and a result with no URI.
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // A URI that cannot be turned into a file, or gives no file, is skipped without a message.
        AttachedFile file = FileUtils.fromUri(this, uri);
        if (file != null && file.getFile() != null) {
            this.files.add(file);
            showFiles();
        }
    }

    /** Found views are cached by id; a missing id is looked up again next time. */
    public View findCachedViewById(int id) {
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
        setContentView(R.layout.activity_add_edit_analysis);
        this.task = (AnalysisTask) getIntent().getParcelableExtra("record_data");
        // Throws NullPointerException at once if the caller did not pass the task.
        Intrinsics.checkNotNull(this.task);
        ((TextView) findCachedViewById(ViewIds.tvAnalysisName)).setText(this.task.getAnalysis().getName());
        ((RecyclerView) findCachedViewById(ViewIds.rvFiles)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findCachedViewById(ViewIds.rvFiles)).setAdapter(this.adapter);
        ((ImageView) findCachedViewById(ViewIds.ivBack)).setOnClickListener(view -> finish());
        // The date row opens the picker; the buttons below are wired before any data loads.
        findCachedViewById(ViewIds.tvDate).setOnClickListener(view -> pickDate());
        findCachedViewById(ViewIds.btnAttach).setOnClickListener(view -> pickFile());
        findCachedViewById(ViewIds.btnSave).setOnClickListener(view -> save());
        findCachedViewById(ViewIds.btnDelete).setOnClickListener(view -> delete());
        observeViewModel();
        // A missing action_mode is treated as add mode, since areEqual handles null.
        if (Intrinsics.areEqual(getIntent().getStringExtra("action_mode"), "task_edit_mode")) {
            ((EditText) findCachedViewById(ViewIds.etComment)).setText(this.task.getComment());
            // The result date wins over the done date when both exist.
            this.doneAt = StringDateKt.parseDate(this.task.getResultDate() != null ? this.task.getResultDate() : this.task.getDoneAt(), false, 1, null);
            findCachedViewById(ViewIds.btnDelete).setVisibility(View.VISIBLE);
            // The files arrive later through getAttachedFilesLiveData.
            getViewModel().getFile(this.task.getId(), this.task.getAnalysisFiles());
        }
        // Runs after the edit-mode branch, so the label shows the saved date rather than now.
        showDate();
    }
}
