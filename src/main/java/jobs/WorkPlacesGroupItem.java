/*
 * Groupie row holding a nested RecyclerView that lists work place addresses grouped by city. bind
 * hides the whole row when the list is null or empty. Otherwise it attaches its own GroupAdapter,
 * clears it and groups every address of every place by city. It then adds, for each city in sorted
 * order, a CityTitleItem followed by one AddressItem per address. A tap on any AddressItem reaches
 * the ocClick callback passed in, carrying the work place.
 */
package jobs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.clinic.BrimeMex;
import app.util2.EmptyStateUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import com.xwray.groupie.GroupAdapter;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WorkPlacesGroupItem extends Item {
    private final @Nullable List<BrimeMex> workPlaces;
    private final @NotNull Function1<BrimeMex, Unit> ocClick;
    /**
     * The adapter is created once per item and reused on every bind, so bind clears it before
     * filling it again.
     */
    private final @NotNull GroupAdapter<GroupieViewHolder> adapter;

    // Gives the click callback created in bind() access to ocClick.
    @NotNull
    public static final Function1<BrimeMex, Unit> getOcClick(WorkPlacesGroupItem item) {
        return item.ocClick;
    }

    public WorkPlacesGroupItem(@Nullable List<BrimeMex> workPlaces, @NotNull Function1<? super BrimeMex, Unit> ocClick) {
        Intrinsics.checkNotNullParameter(ocClick, "ocClick");
        this.workPlaces = workPlaces;
        this.ocClick = (Function1<BrimeMex, Unit>) ocClick;
        this.adapter = new GroupAdapter<>();
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_jobs;
    }

    @Override
    public void bind(@NotNull GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        List<BrimeMex> list = this.workPlaces;
        // A null list and an empty list are handled the same way: the row is hidden and nothing
        // else is bound.
        boolean isEmpty = list == null ? true : list.isEmpty();
        if (isEmpty) {
            EmptyStateUtils.hideItemView(viewHolder);
            return;
        }
        ((RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvItems)).setAdapter(this.adapter);
        // Without this clear, a rebind would append a second copy of every title and address row.
        this.adapter.clear();
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).setText(((TextView) viewHolder._$_findCachedViewById(ViewIds.tvTitle)).getContext().getString(R.string.accepts_in));
        // The LinkedHashMap keeps cities in first-seen order while grouping, but the sorted copy
        // below sets the order actually shown.
        Map<String, ArrayList<Pair<AddressResponse, BrimeMex>>> groupedPlaces = new LinkedHashMap<>();
        List<BrimeMex> list2 = this.workPlaces;
        // A place with addresses in several cities appears under each of those cities, once for
        // each address.
        for (BrimeMex workPlace : list2) {
            for (AddressResponse address : workPlace.getAddresses()) {
                String city = address.getCity();
                ArrayList<Pair<AddressResponse, BrimeMex>> addressesList = groupedPlaces.get(city);
                if (addressesList == null) {
                    addressesList = new ArrayList<>();
                    groupedPlaces.put(city, addressesList);
                }
                addressesList.add(TuplesKt.to(address, workPlace));
            }
        }
        // toSortedMap orders the cities by natural string order. Example: place A in Kyiv and Lviv
        // plus place B in Kyiv give a Kyiv title, A, B, then a Lviv title, A.
        for (Map.Entry<String, ArrayList<Pair<AddressResponse, BrimeMex>>> entry : MapsKt.toSortedMap(groupedPlaces).entrySet()) {
            String city2 = entry.getKey();
            List workPlaces = entry.getValue();
            GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;
            Intrinsics.checkNotNullExpressionValue(city2, "key");
            // Mask 6 selects the constructor defaults, a non-training title in the
            // RobotoMedium_Black_18 style, so the false and 0 passed here are ignored.
            itemAdapter.add(new CityTitleItem(city2, false, 0, 6, null));
            Intrinsics.checkNotNullExpressionValue(workPlaces, "value");
            Iterator it = workPlaces.iterator();
            while (it.hasNext()) {
                Pair address = (Pair) it.next();
                GroupAdapter<GroupieViewHolder> itemAdapter2 = this.adapter;
                BrimeMex brimeMex = (BrimeMex) address.getSecond();
                AddressResponse addressResponse = (AddressResponse) address.getFirst();
                // Wraps the click as a Function1 that forwards the tapped place to the outer
                // callback. invoke casts its argument and returns Unit, as Function1 requires.
                final class OnPlaceClick extends Lambda implements Function1 {
                    OnPlaceClick() {
                        super(1);
                    }

                    public final void onClick(@NotNull BrimeMex it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        WorkPlacesGroupItem.getOcClick(WorkPlacesGroupItem.this).invoke(it);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        onClick((BrimeMex) obj);
                        return Unit.INSTANCE;
                    }
                }
                itemAdapter2.add(new AddressItem(brimeMex, addressResponse, new OnPlaceClick()));
            }
        }
        if (this.workPlaces.isEmpty()) {
            ViewUtils.show(viewHolder._$_findCachedViewById(ViewIds.gNoData));
        } else {
            ViewUtils.hide(viewHolder._$_findCachedViewById(ViewIds.gNoData));
        }
    }
}
