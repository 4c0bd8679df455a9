/*
 * A Groupie item that hosts a nested RecyclerView listing work places grouped by city. On bind it
 * hides itself when the job list is null or empty. Otherwise it attaches its own GroupAdapter,
 * clears it and sets the title. It then groups every address of every work place by that address's
 * city, and adds a CityTitleItem header followed by one DoctorJobItem per pair. Row clicks go
 * through JobClickCallback to the ocClick passed in at construction. The adapter is created once
 * per item and refilled on each bind.
 */
package app.doctors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import app.clinic.BrimeMex;

import jobs.CityTitleItem;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import app.attrs.ViewIds;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import app.util2.EmptyStateUtils;
import app.util2.ViewUtils;

import kotlin.jvm.functions.Function1;

public final class DoctorJobsItem extends Item {
    /**
     * Reused on every bind; bind clears it before adding rows, so binding again does not stack
     * duplicate rows.
     */
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    private final Function1<BrimeMex, Unit> ocClick;
    /**
     * May be null; bind treats null the same as an empty list.
     */
    private final List<BrimeMex> jobs;

    public DoctorJobsItem(List<BrimeMex> list, Function1<? super BrimeMex, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "ocClick");
        this.jobs = list;
        this.ocClick = (Function1<BrimeMex, Unit>) function1;
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_jobs;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        List<BrimeMex> list = this.jobs;
        boolean noJobs = list == null || list.isEmpty();
        if (noJobs) {
            // Returns before the adapter is attached, so nothing below runs for a missing or empty
            // list.
            EmptyStateUtils.hideItemView(itemViewHolder);
            return;
        }
        ((RecyclerView) itemViewHolder._$_findCachedViewById(ViewIds.rvJobs)).setAdapter(this.adapter);
        // Cleared after it is attached, so a rebind replaces the previous rows rather than
        // appending to them.
        this.adapter.clear();
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTitle)).setText(((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvTitle)).getContext().getString(R.string.train_in));
        // Group every (address, work place) pair by the address's city
        Map linkedHashMap = new LinkedHashMap();
        for (BrimeMex brimeMex : this.jobs) {
            // A work place with addresses in two cities appears under both; one with no addresses
            // adds no row.
            for (AddressResponse address : brimeMex.getAddresses()) {
                String city = address.getCity();
                // The LinkedHashMap keeps keys in first-seen order: addresses in cities A, B, A
                // give header A with two rows, then header B with one.
                Object obj = linkedHashMap.get(city);
                if (obj == null) {
                    obj = new ArrayList();
                    linkedHashMap.put(city, obj);
                }
                ((List) obj).add(TuplesKt.to(address, brimeMex));
            }
        }
        // Iterates the grouped entries in insertion order, so headers follow the order in which
        // cities were first met.
        for (Object mapEntry : MapsKt.toMap(linkedHashMap).entrySet()) {
            Map.Entry entry = (Map.Entry) mapEntry;
            String city = (String) entry.getKey();
            // Adds one header ahead of that city's rows.
            this.adapter.add(new CityTitleItem(city, true, 0, 4, null));
            for (Object item : (List) entry.getValue()) {
                // Each row gets its own JobClickCallback, and every one forwards to the same
                // ocClick.
                Pair pair = (Pair) item;
                // These casts must stay in step with the to(address, brimeMex) order used when
                // grouping.
                this.adapter.add(new DoctorJobItem((BrimeMex) pair.getSecond(), (AddressResponse) pair.getFirst(), new JobClickCallback()));
            }
        }
        if (this.jobs.isEmpty()) {
            ViewUtils.visible((Group) itemViewHolder._$_findCachedViewById(ViewIds.gNoData));
        } else {
            ViewUtils.gone((Group) itemViewHolder._$_findCachedViewById(ViewIds.gNoData));
        }
    }

    // Forwards a click on a single job to this item's callback
    private final class JobClickCallback extends Lambda implements Function1 {
        /**
         * Arity 1 matches the single BrimeMex argument.
         */
        JobClickCallback() {
            super(1);
        }

        public final void onClick(BrimeMex it) {
            // Reads the enclosing item's ocClick, so this callback only works through an instance
            // of that item.
            ocClick.invoke(it);
        }

        @Override
        public Object invoke(Object o) {
            // Bridges the untyped Function1.invoke to onClick by casting the argument, then
            // returns Unit as Kotlin callers expect.
            onClick((BrimeMex) o);
            return Unit.INSTANCE;
        }
    }
}
