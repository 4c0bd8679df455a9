/*
 * Renders one doctor document as a Groupie list row. bind picks an icon from the file extension:
 * PDF or Word drawables, or otherwise the URL itself loaded by Glide. It then shows the file name,
 * a Russian-formatted modification date with an optional size, and sets the progress bar, actions
 * button and separator from the item's flags. Tapping the row runs onRawClick, and tapping the
 * actions icon passes the attachment to actions. setLoading can change the loading flag, but the
 * views only reflect it on the next bind; every other input is fixed at construction.
 */
package doctor.files;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;
import app.util.FileUtilsKtKt;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DoctorFileItem extends Item {
    private final Function1<DoctorDocumentResponse, Unit> actions;
    private final DoctorDocumentResponse attachment;
    /**
     * The only mutable field; bind reads it to choose between showing the spinner and showing the
     * actions icon.
     */
    private boolean loading;
    private final Function0<Unit> onRawClick;
    private final boolean showSeparator;

    /**
     * attachment and both callbacks must be non-null; showSeparator and loading only set the
     * display state used by bind.
     */
    public DoctorFileItem(DoctorDocumentResponse attachment, boolean showSeparator, boolean loading, Function0<Unit> onRawClick, Function1<? super DoctorDocumentResponse, Unit> actions) {
        Intrinsics.checkNotNullParameter(attachment, "attachment");
        Intrinsics.checkNotNullParameter(onRawClick, "onRawClick");
        Intrinsics.checkNotNullParameter(actions, "actions");
        this.attachment = attachment;
        this.showSeparator = showSeparator;
        this.loading = loading;
        this.onRawClick = onRawClick;
        this.actions = (Function1<DoctorDocumentResponse, Unit>) actions;
    }

    // Default-argument constructor: each set bit in mask selects the default for that parameter.
    public DoctorFileItem(DoctorDocumentResponse doctorDocumentResponse, boolean showSeparator, boolean loading, Function0 onRawClick, Function1 actions, int mask, DefaultConstructorMarker marker) {
        // Bit 1 has no default because attachment is required. For example, mask 2 replaces
        // showSeparator with true while loading and both callbacks pass through unchanged, and
        // mask 30 applies every default.
        this(doctorDocumentResponse, (mask & 2) != 0 ? true : showSeparator, (mask & 4) != 0 ? false : loading, (mask & 8) != 0 ? NoOpRawClick.INSTANCE : onRawClick, (mask & 16) != 0 ? NoOpActions.INSTANCE : actions);
    }

    /**
     * Row click body: ignores the clicked view and just fires onRawClick.
     */
    private static final void bind$lambda0(DoctorFileItem this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onRawClick.invoke();
    }

    /**
     * Actions-icon click body: hands this row's own attachment to the actions callback.
     */
    private static final void bind$lambda1(DoctorFileItem this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.actions.invoke(this$0.attachment);
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_file;
    }

    @Override
    public long getId() {
        // Groupie uses this as the row identity, so two items built for the same document id are
        // treated as the same row.
        return this.attachment.getId();
    }

    /**
     * Only updates the field; the spinner and actions icon change when bind runs again for this
     * item.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int i) {
        Object id2;
        Date date;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The context is taken from the file-name view and used only to resolve the app's private
        // files directory.
        Context context = ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvFileName)).getContext();
        String fileUrl = this.attachment.getFileUrl();
        File file = null;
        if (fileUrl != null) {
            // fileUrl is used as a path relative to the files directory; below, only its name and
            // extension are read, and the file is never opened.
            file = new File(context.getFilesDir(), fileUrl);
        }
        // The comparisons are case-sensitive, so an upper-case extension such as PDF falls through
        // to the image branch; with no fileUrl the extension is null.
        String extension = file == null ? null : kotlin.io.FilesKt.getExtension(file);
        if ("pdf".equals(extension)) {
            id2 = Integer.valueOf(R.drawable.ic_attached_file_pdf2);
        } else if ("docx".equals(extension) || "doc".equals(extension)) {
            id2 = Integer.valueOf(R.drawable.ic_attached_file_doc2);
        } else {
            // Any other type hands the raw fileUrl string to Glide as the image source; this is
            // null when the document has no URL.
            id2 = this.attachment.getFileUrl();
        }
        com.bumptech.glide.Glide.with((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivFileIcon)).load(id2).centerCrop().into((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivFileIcon));
        try {
            // modifiedAt must begin with a yyyy-MM-dd date; SimpleDateFormat.parse reads from the
            // start of the string and ignores trailing text such as a time part.
            date = new SimpleDateFormat("yyyy-MM-dd", new Locale("ru", "RU")).parse(this.attachment.getModifiedAt());
        } catch (ParseException e) {
            // a malformed date propagates unchecked
            throw sneakyThrow(e);
        }
        // Renders the parsed date as day, full Russian month name and year.
        String format = new SimpleDateFormat("dd MMMM yyyy", new Locale("ru", "RU")).format(date);
        Number size = this.attachment.getSize();
        if (size != null) {
            FileUtilsKtKt.formatSize(size.intValue());
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvFileName)).setText(file == null ? null : file.getName());
        Number size1 = this.attachment.getSize();
        // The suffix exists only when size is non-null, so the info text is the date, a space,
        // then a comma and the formatted size, or the date with just a trailing space.
        String str = size1 == null ? null : ", " + FileUtilsKtKt.formatSize(size1.intValue());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvFileInfo)).setText(format + ' ' + (str == null ? "" : str));
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clFileItem)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DoctorFileItem.bind$lambda0(DoctorFileItem.this, view);
            }
        });
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivActions)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DoctorFileItem.bind$lambda1(DoctorFileItem.this, view);
            }
        });
        // The spinner and the actions icon are never visible together, so the actions menu cannot
        // be opened while this document is loading.
        if (this.loading) {
            ProgressBar progressBar = (ProgressBar) viewHolder._$_findCachedViewById(ViewIds.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            ViewUtils.show(progressBar);
            ImageView imageView = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivActions);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivActions");
            ViewUtils.hide(imageView);
        } else {
            ProgressBar progressBar2 = (ProgressBar) viewHolder._$_findCachedViewById(ViewIds.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar2, "progressBar");
            ViewUtils.hide(progressBar2);
            ImageView imageView2 = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivActions);
            Intrinsics.checkNotNullExpressionValue(imageView2, "ivActions");
            ViewUtils.show(imageView2);
        }
        // Showing the separator returns early; otherwise it is hidden below.
        if (this.showSeparator) {
            View view = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(view, "vSeparator");
            ViewUtils.show(view);
            return;
        }
        View view2 = viewHolder._$_findCachedViewById(ViewIds.vSeparator);
        Intrinsics.checkNotNullExpressionValue(view2, "vSeparator");
        ViewUtils.hide(view2);
    }

    /**
     * The unchecked cast to the generic T lets a checked exception escape without a throws clause,
     * and the declared return type lets callers write throw before the call so that branch ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Default onRawClick chosen by mask bit 8: does nothing and returns Unit.
     */
    static final class NoOpRawClick extends Lambda implements Function0 {
        public static final NoOpRawClick INSTANCE = new NoOpRawClick();

        NoOpRawClick() {
            super(0);
        }

        public final void run() {
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Default actions callback chosen by mask bit 16: null-checks the document and otherwise does
     * nothing.
     */
    static final class NoOpActions extends Lambda implements Function1 {
        public static final NoOpActions INSTANCE = new NoOpActions();

        NoOpActions() {
            super(1);
        }

        public final void accept(DoctorDocumentResponse it) {
            Intrinsics.checkNotNullParameter(it, "it");
        }

        @Override
        public Object invoke(Object o) {
            accept((DoctorDocumentResponse) o);
            return Unit.INSTANCE;
        }
    }
}
