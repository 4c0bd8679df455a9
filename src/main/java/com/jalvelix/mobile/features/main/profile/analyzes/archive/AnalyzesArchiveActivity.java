/*
 * Shows a form for one archived analysis: a disabled type spinner, a date, a comment and a
 * two-column grid of attached files. onCreate reads the required action_mode extra, builds the
 * default form, subscribes to the view model and then dispatches on the mode to fill the form from
 * the record_data extra, an Analysis in edit_mode and an AnalysisTask in both task modes. The
 * files list and the Groupie adapter are kept index-aligned: onFilesLoaded replaces both,
 * handleDeleteResult removes the same entry from each. A successful save result sets three session
 * flags and closes the screen.
 */
package com.jalvelix.mobile.features.main.profile.analyzes.archive;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;
import androidx.core.content.ContextCompat;
import kotlin.collections.CollectionsKt;
import app.util2.CalendarUtils;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import analysis2.Analysis;
import analysis2.AddEditAnalysisViewModel;
import analysis2.AttachedFile;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnalyzesArchiveActivity extends InjectedActivity {
    /**
     * Holds one grid item per entry of files, in the same order, so a list index is also an
     * adapter position.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    /**
     * Date shown in tvDate; set to today by initCurrentDate and resetForm and replaced from the
     * record or task by the bind methods.
     */
    private Calendar currentCalendar;
    /**
     * Action mode from the intent, one of the four strings dispatchMode handles; any other value
     * leaves the default form.
     */
    private String mode;
    private List<AttachedFile> files;
    /**
     * Resolved on the first getViewModel call; LazyThreadSafetyMode.NONE does no locking, so it
     * must only be touched from one thread, as the lifecycle and observer callbacks here are.
     */
    private final Lazy viewModel;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public AnalyzesArchiveActivity() {
        ArchiveScopeLazy ownerProducer = new ArchiveScopeLazy(this);
        // The view model is resolved with this activity as owner, supplied by ArchiveScopeLazy,
        // and with no qualifier or parameters.
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ArchiveViewModelProvider(this, null, ownerProducer, null));
        adapter = new GroupAdapter<GroupieViewHolder>();
        files = new ArrayList<AttachedFile>();
    }

    private static final void onBackClicked(AnalyzesArchiveActivity analyzesArchiveActivity, View view) {
        Intrinsics.checkNotNullParameter(analyzesArchiveActivity, "this$0");
        analyzesArchiveActivity.finish();
    }

    /**
     * Entry point for each file item's click listener; opens the file in an external viewer.
     */
    public static final void onFileClicked(AnalyzesArchiveActivity analyzesArchiveActivity, AttachedFile attachedFile) {
        analyzesArchiveActivity.openFile(attachedFile);
    }

    /**
     * Fallback used when bindRecord throws: selects position 0, the type placeholder, sets today's
     * date and clears the comment, discarding any values bindRecord had already written.
     */
    private final void resetForm() {
        Spinner spinner = (Spinner) findCachedView(ViewIds.nsAnalysisType);
        spinner.setSelection(0);
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        this.currentCalendar = instance;
        TextView textView = (TextView) findCachedView(ViewIds.tvDate);
        Calendar calendar = this.currentCalendar;
        if (calendar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentCalendar");
            calendar = null;
        }
        textView.setText(CalendarUtils.formatDate$default(calendar, false, 1, null));
        ((EditText) findCachedView(ViewIds.etComment)).setText("");
    }

    private final AddEditAnalysisViewModel getViewModel() {
        return (AddEditAnalysisViewModel) this.viewModel.getValue();
    }

    private final void showArchiveTitle() {
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(getString(R.string.archive_analysis));
    }

    /**
     * Default date for every mode, shown in gray along with its icon; the bind methods may later
     * overwrite the date text but leave the gray colors.
     */
    private final void initCurrentDate() {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        this.currentCalendar = instance;
        TextView textView = (TextView) findCachedView(ViewIds.tvDate);
        Calendar calendar = this.currentCalendar;
        if (calendar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentCalendar");
            calendar = null;
        }
        textView.setText(CalendarUtils.formatDate$default(calendar, false, 1, null));
        ((ImageView) findCachedView(ViewIds.ivDate)).setColorFilter(ContextCompat.getColor(this, R.color.colorGray));
        ((TextView) findCachedView(ViewIds.tvDate)).setTextColor(ContextCompat.getColor(this, R.color.colorGray));
    }

    /**
     * Requires an Analysis in record_data: a missing extra fails checkNotNull and any other type
     * fails the cast, both throwing out of onCreate.
     */
    private final void bindEditMode() {
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(getString(R.string.archive_analysis));
        Parcelable parcelableExtra = getIntent().getParcelableExtra("record_data");
        Intrinsics.checkNotNull(parcelableExtra);
        Analysis analysis = (Analysis) parcelableExtra;
        bindRecord(analysis);
        // The file request sits outside bindRecord's try block, so the record's files are still
        // requested when binding falls back to resetForm.
        getViewModel().getFile(analysis.getId(), analysis.getFiles());
    }

    /**
     * Runs after setupViews, so add_mode only changes the title and keeps today's date and the
     * placeholder type; an unknown mode changes nothing.
     */
    private final void dispatchMode(String str) {
        switch (str) {
            case "edit_mode":
                bindEditMode();
                return;
            case "task_edit_mode":
                bindTaskEditMode();
                return;
            case "add_mode":
                showArchiveTitle();
                return;
            case "task_add_mode":
                bindTaskAddMode();
                return;
            default:
                return;
        }
    }

    /**
     * Fills type and date from an AnalysisTask but, unlike task_edit_mode, leaves the comment
     * empty and requests no files.
     */
    private final void bindTaskAddMode() {
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(getString(R.string.archive_analysis));
        Parcelable parcelableExtra = getIntent().getParcelableExtra("record_data");
        Intrinsics.checkNotNull(parcelableExtra);
        AnalysisTask analysisTask = (AnalysisTask) parcelableExtra;
        // Linear search for the first analysis type whose id matches the task's analysis id; index
        // ends at -1 when none does. Example: types with ids 5 and 9 and a task id of 9 stop at
        // index 1, so the spinner selects position 2; a task id of 7 selects the placeholder at 0.
        Iterator it = getAccountRepository().getAnalysisTypes().iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (((AnalysisTypeResponse) it.next()).getId() == analysisTask.getAnalysis().getId()) {
                break;
            } else {
                index++;
            }
        }
        // the spinner's first entry is the "choose type" placeholder
        int i = index == -1 ? 0 : index + 1;
        ((Spinner) findCachedView(ViewIds.nsAnalysisType)).setSelection(i);
        // The task's scheduled time becomes the shown date.
        this.currentCalendar = StringDateKt.toCalendar(analysisTask.getScheduledAt(), false, 1, null);
        TextView textView = (TextView) findCachedView(ViewIds.tvDate);
        Calendar calendar = this.currentCalendar;
        if (calendar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentCalendar");
            calendar = null;
        }
        textView.setText(CalendarUtils.formatDate$default(calendar, false, 1, null));
    }

    /**
     * Same type and date binding as bindTaskAddMode, plus the task's comment and a request for the
     * task's attached files.
     */
    private final void bindTaskEditMode() {
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(getString(R.string.archive_analysis));
        Parcelable parcelableExtra = getIntent().getParcelableExtra("record_data");
        Intrinsics.checkNotNull(parcelableExtra);
        AnalysisTask analysisTask = (AnalysisTask) parcelableExtra;
        Iterator it = getAccountRepository().getAnalysisTypes().iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (((AnalysisTypeResponse) it.next()).getId() == analysisTask.getAnalysis().getId()) {
                break;
            } else {
                index++;
            }
        }
        // the spinner's first entry is the "choose type" placeholder
        int i = index == -1 ? 0 : index + 1;
        ((Spinner) findCachedView(ViewIds.nsAnalysisType)).setSelection(i);
        this.currentCalendar = StringDateKt.toCalendar(analysisTask.getScheduledAt(), false, 1, null);
        TextView textView = (TextView) findCachedView(ViewIds.tvDate);
        Calendar calendar = this.currentCalendar;
        if (calendar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentCalendar");
            calendar = null;
        }
        textView.setText(CalendarUtils.formatDate$default(calendar, false, 1, null));
        ((EditText) findCachedView(ViewIds.etComment)).setText(analysisTask.getComment());
        getViewModel().getFile(analysisTask.getId(), analysisTask.getAnalysisFiles());
    }

    private final void setupBackButton() {
        AnalyzesArchiveActivity activity = this;
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClicked(activity, view));
    }

    private final void setupAnalysisTypeSpinner() {
        // Entry 0 is the placeholder and each analysis type follows in repository order, which is
        // why the bind methods select index + 1.
        List<String> s = CollectionsKt.mutableListOf(new String[]{getString(R.string.choose_analysis_type)});
        Iterable<AnalysisTypeResponse> iterableA = getAccountRepository().getAnalysisTypes();
        // collectionSizeOrDefault presizes the list to the source size when it is a Collection,
        // else to 10.
        ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterableA, 10));
        for (AnalysisTypeResponse response : iterableA) {
            names.add(response.getName());
        }
        s.addAll(names);

        final class SpinnerSelectionListener extends Lambda implements kotlin.jvm.functions.Function1 {
            SpinnerSelectionListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((String) o);
                return Unit.INSTANCE;
            }

            /**
             * Any selection grays the type icon, matching the gray date styling from
             * initCurrentDate.
             */
            public final void invoke(String str) {
                Intrinsics.checkNotNullParameter(str, "it");
                ((ImageView) AnalyzesArchiveActivity.this.findCachedView(ViewIds.ivAnalysisType)).setColorFilter(ContextCompat.getColor(AnalyzesArchiveActivity.this, R.color.colorGray));
            }
        }
        Spinner spinner = (Spinner) findCachedView(ViewIds.nsAnalysisType);
        Intrinsics.checkNotNullExpressionValue(spinner, "nsAnalysisType");
        // The spinner is disabled right after setup, so the user cannot change the type; it only
        // displays what the bind methods select.
        DialogUtilsKt.setupSpinner(this, spinner, s, false, R.layout.item_spinner_disabled, 0, new SpinnerSelectionListener(), 16, null);
        ((Spinner) findCachedView(ViewIds.nsAnalysisType)).setEnabled(false);
    }

    /**
     * Registers every view model observer with this activity as lifecycle owner; onCreate calls
     * this before dispatchMode issues any file request.
     */
    private final void observeViewModel() {

        final class LoadingObserver extends Lambda implements kotlin.jvm.functions.Function1 {
            LoadingObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onLoading(((Boolean) o).booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * Toggles what getHostActivity returns: show on true, dismiss on false.
             */
            public final void onLoading(boolean z) {
                if (z) {
                    AnalyzesArchiveActivity.this.getHostActivity().show();
                } else {
                    AnalyzesArchiveActivity.this.getHostActivity().dismiss();
                }
            }
        }
        final class ErrorObserver extends Lambda implements kotlin.jvm.functions.Function1 {
            ErrorObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onError((Throwable) o);
                return Unit.INSTANCE;
            }

            /**
             * Every throwable yields the same connection-error toast; its message and type are not
             * shown.
             */
            public final void onError(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "it");
                AnalyzesArchiveActivity analyzesArchiveActivity = AnalyzesArchiveActivity.this;
                String string = analyzesArchiveActivity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(analyzesArchiveActivity, string, 0, 2, null);
            }
        }
        final class ResultObserver extends Lambda implements kotlin.jvm.functions.Function1 {
            ResultObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onResult((Result) o);
                return Unit.INSTANCE;
            }

            /**
             * Success marks reload, update and refresh as pending in the session repository before
             * finishing, so the flags are set before the screen closes; an error toasts its string
             * message and keeps the form open.
             */
            public final void onResult(Result<Unit, String> result) {
                Intrinsics.checkNotNullParameter(result, "it");
                if (result instanceof Result.Success) {
                    AnalyzesArchiveActivity.this.getSessionRepository().setReloadPending(true);
                    AnalyzesArchiveActivity.this.getSessionRepository().setUpdatePending(true);
                    AnalyzesArchiveActivity.this.getSessionRepository().setRefreshPending(true);
                    AnalyzesArchiveActivity.this.finish();
                } else if (result instanceof Result.Error) {
                    ToastUtils.showToast$default(AnalyzesArchiveActivity.this, (String) ((Result.Error) result).getError(), 0, 2, null);
                }
            }
        }
        getViewModel().observe(this, new LoadingObserver(), new ErrorObserver(), new ResultObserver());

        AnalyzesArchiveActivity activity = this;
        // File results are handled as removals of one attached file by id, the two file streams
        // feeding the grid.
        getViewModel().getFileResultLiveData().observe(this, result -> handleDeleteResult(activity, result));
        getViewModel().getAttachedFilesLiveData().observe(this, list -> onFilesLoaded(activity, list));
    }

    /**
     * Expects a Success carrying the removed file's id as a Number. The adapter position is taken
     * from files.indexOf before the entry leaves files, keeping both aligned; example: files with
     * ids 3 and 8 and data 8 remove adapter position 1, then the list entry. An id with no match
     * changes nothing; an Error shows its message.
     */
    private static final void handleDeleteResult(AnalyzesArchiveActivity analyzesArchiveActivity, Result result) {
        Intrinsics.checkNotNullParameter(analyzesArchiveActivity, "this$0");
        if (!(result instanceof Result.Success)) {
            if (result instanceof Result.Error) {
                ToastUtils.showToast$default(analyzesArchiveActivity, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return;
        }
        Iterator it = analyzesArchiveActivity.files.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((Number) ((Result.Success) result).getData()).intValue() == ((AttachedFile) next).getId()) {
                    AttachedFile attachedFile = (AttachedFile) next;
                    if (attachedFile != null) {
                        analyzesArchiveActivity.adapter.removeGroupAtAdapterPosition(analyzesArchiveActivity.files.indexOf(attachedFile));
                        analyzesArchiveActivity.files.remove(attachedFile);
                    }
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Adopts the emitted list itself as files, so later removals act on that list, and rebuilds
     * every grid item with a click listener that opens the file.
     */
    private static final void onFilesLoaded(AnalyzesArchiveActivity analyzesArchiveActivity, List list) {
        Intrinsics.checkNotNullParameter(analyzesArchiveActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "files");
        analyzesArchiveActivity.files = list;

        final class FileClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
            FileClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onClick((AttachedFile) o);
                return Unit.INSTANCE;
            }

            public final void onClick(AttachedFile attachedFile) {
                Intrinsics.checkNotNullParameter(attachedFile, "it");
                AnalyzesArchiveActivity.onFileClicked(analyzesArchiveActivity, attachedFile);
            }
        }
        GroupAdapter<GroupieViewHolder> fileAdapter = analyzesArchiveActivity.adapter;
        // update replaces the adapter's groups with the new items, so positions again match the
        // indices of files.
        fileAdapter.update(ListMappersKt.fileItems(analyzesArchiveActivity, list, new FileClickListener()));
    }

    /**
     * The spinner is filled before dispatchMode sets its selection, and today's date is set first
     * so modes without their own date keep it.
     */
    private final void setupViews() {
        setupBackButton();
        setupAnalysisTypeSpinner();
        initCurrentDate();
    }

    /**
     * Builds a content URI through the app's FileProvider authority and a VIEW intent with that
     * URI and the file's MIME type; the read-permission flag lets the receiving app open the URI.
     * With no app able to handle it, ActivityNotFoundException is caught and a toast shown.
     */
    private final void openFile(AttachedFile attachedFile) {
        Uri uri = FileProvider.getUriForFile(this, "com.jalvelix.mobile.fileprovider", attachedFile.getFile());
        Intent action = ShareCompat.IntentBuilder.from(this).setStream(uri).setType(attachedFile.getMimeType()).getIntent().setAction("android.intent.action.VIEW")
                .setDataAndType(uri, attachedFile.getMimeType()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intrinsics.checkNotNullExpressionValue(action, "from(this)\n            .…RANT_READ_URI_PERMISSION)");
        try {
            startActivity(action);
        } catch (ActivityNotFoundException unused) {
            String string = getString(R.string.cant_find_app_to_open_this_file);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.cant_…nd_app_to_open_this_file)");
            ToastUtils.showToast$default(this, string, 0, 2, null);
        }
    }

    /**
     * Selects the type matching analysis.getType() with the same index + 1 rule, parses the record
     * date and sets the comment; any exception along the way resets the whole form through
     * resetForm.
     */
    private final void bindRecord(Analysis analysis) {
        try {
            Iterator it = getAccountRepository().getAnalysisTypes().iterator();
            int index = 0;
            while (true) {
                if (!it.hasNext()) {
                    index = -1;
                    break;
                } else if (((AnalysisTypeResponse) it.next()).getId() == analysis.getType()) {
                    break;
                } else {
                    index++;
                }
            }
            // the spinner's first entry is the "choose type" placeholder
            int i = index == -1 ? 0 : index + 1;
            ((Spinner) findCachedView(ViewIds.nsAnalysisType)).setSelection(i);
            this.currentCalendar = StringDateKt.parseDate(analysis.getDate());
            TextView textView = (TextView) findCachedView(ViewIds.tvDate);
            Calendar calendar = this.currentCalendar;
            if (calendar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentCalendar");
                calendar = null;
            }
            textView.setText(CalendarUtils.formatDate$default(calendar, false, 1, null));
            ((EditText) findCachedView(ViewIds.etComment)).setText(analysis.getComment());
        } catch (Exception unused) {
            resetForm();
        }
    }

    /**
     * Returns the cached view for id i or looks it up and stores it; a null result is returned but
     * not cached, so it is searched for again next time.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        Integer key = i;
        View view = map.get(key);
        View found;
        if (view == null) {
            found = findViewById(i);
            view = found;
            if (found != null) {
                map.put(key, found);
            }
        }
        return view;
    }

    /**
     * Order matters: the layout must exist before any lookup, action_mode is required
     * (checkNotNull throws when absent), the spinner and default date must exist before
     * dispatchMode binds values, and the file grid gets a two-column GridLayoutManager and the
     * shared adapter last.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_analyzes_archive);
        String stringExtra = getIntent().getStringExtra("action_mode");
        Intrinsics.checkNotNull(stringExtra);
        this.mode = stringExtra;
        setupViews();
        observeViewModel();
        String str = this.mode;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mode");
            str = null;
        }
        dispatchMode(str);
        ((RecyclerView) findCachedView(ViewIds.rvFiles)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findCachedView(ViewIds.rvFiles)).setAdapter(this.adapter);
    }
}
