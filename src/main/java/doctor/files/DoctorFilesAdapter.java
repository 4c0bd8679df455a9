/*
 * Shows a whole list of doctor documents as one Groupie item that owns a nested GroupAdapter and
 * attaches it to its inner RecyclerView on bind. Each bind clears the nested adapter and rebuilds
 * one DoctorFileItem per pair, where the pair's first value is the document and the second is its
 * loading flag. The callbacks given at construction are wrapped so that each row reports its own
 * document. A null or empty list hides this item's view instead of showing rows.
 */
package doctor.files;

import kotlin.jvm.internal.Intrinsics;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.util2.EmptyStateUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.List;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DoctorFilesAdapter extends Item {
    private final GroupAdapter<GroupieViewHolder> adapter;
    private final Function1<DoctorDocumentResponse, Unit> actions;
    /**
     * May be null; bind treats null the same as an empty list.
     */
    private final List<Pair<DoctorDocumentResponse, Boolean>> items;
    private final Function1<DoctorDocumentResponse, Unit> onRawClick;

    public DoctorFilesAdapter(List<Pair<DoctorDocumentResponse, Boolean>> items, Function1<? super DoctorDocumentResponse, Unit> onRawClick, Function1<? super DoctorDocumentResponse, Unit> actions) {
        Intrinsics.checkNotNullParameter(onRawClick, "onRawClick");
        Intrinsics.checkNotNullParameter(actions, "actions");
        this.items = items;
        this.onRawClick = (Function1<DoctorDocumentResponse, Unit>) onRawClick;
        this.actions = (Function1<DoctorDocumentResponse, Unit>) actions;
        // Created once and reused across binds, so each bind replaces the rows instead of building
        // a new adapter.
        this.adapter = new GroupAdapter<>();
    }

    /**
     * Gives callers access to the nested adapter that holds the current rows.
     */
    public final GroupAdapter<GroupieViewHolder> getAdapter() {
        return this.adapter;
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_files;
    }

    @Override
    public void bind(final GroupieViewHolder viewHolder, final int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        List<Pair<DoctorDocumentResponse, Boolean>> list = this.items;
        if (list == null || list.isEmpty()) {
            EmptyStateUtils.hideItemView(viewHolder);
            return;
        }
        ((RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvFiles)).setAdapter(this.adapter);
        // Clearing first keeps repeated binds from stacking duplicate rows.
        this.adapter.clear();
        for (final Pair<DoctorDocumentResponse, Boolean> pair : this.items) {
            // Mask 2 makes the defaults constructor substitute true for showSeparator, so every
            // row shows its separator even though false is passed; the Boolean second value is
            // unboxed here and must not be null.
            this.adapter.add(new DoctorFileItem(pair.getFirst(), false, pair.getSecond().booleanValue(), new Function0<Unit>() {
                public final void run() {
                    DoctorFilesAdapter.this.onRawClick.invoke(pair.getFirst());
                }

                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }
            }, new Function1<DoctorDocumentResponse, Unit>() {
                public final void accept(DoctorDocumentResponse it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Ignores the argument and reports the pair's document, which is the same
                    // object the row passes in.
                    DoctorFilesAdapter.this.actions.invoke(pair.getFirst());
                }

                @Override
                public Unit invoke(DoctorDocumentResponse it) {
                    accept(it);
                    return Unit.INSTANCE;
                }
            }, 2, null));
        }
        if (this.items.isEmpty()) {
            ConstraintLayout constraintLayout = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clNoData);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "clNoData");
            ViewUtils.show(constraintLayout);
            return;
        }
        // Rows exist at this point, so the no-data placeholder is hidden.
        ConstraintLayout constraintLayout2 = (ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clNoData);
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "clNoData");
        ViewUtils.hide(constraintLayout2);
    }
}
