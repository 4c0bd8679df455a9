/*
 * Shows a screen of medical data. onCreate sets the layout, then initViews attaches a Groupie
 * adapter to the recycler view and fills it with items built from this activity and its fragment
 * manager. It also gives the blood-type spinner two fixed entries and makes the back icon call
 * onBackPressed. Every view is found through findCachedView, which keeps findViewById results in
 * viewCache, so no lookup may run before setContentView.
 */
package com.jalvelix.mobile.features.main.med_card.medical_data;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;

import com.xwray.groupie.GroupAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class MedicalDataActivity extends InjectedActivity {
    /**
     * Id-to-view memo filled lazily by findCachedView; it belongs to this instance and is never
     * cleared, so it assumes the layout is set only once.
     */
    public Map<Integer, View> viewCache;
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter = new GroupAdapter<>();

    public MedicalDataActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    private final void setupBackButton() {
        MedicalDataActivity activity = this;
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(view -> setupBackButton$lambda$1(activity, view));
    }

    private static final void setupBackButton$lambda$1(MedicalDataActivity this$0, View it) {
        this$0.onBackPressed();
    }

    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(ViewIds.rvMedicalData)).setAdapter(adapter);
    }

    private final void setupBloodTypeSpinner() {
        List bloodTypes = CollectionsKt.mutableListOf(new String[]{"\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0433\u0440\u0443\u043f\u043f\u0443 \u043a\u0440\u043e\u0432\u0438",
                "AB (IV) Rh-"});
        Spinner spinner = (Spinner) findCachedView(ViewIds.sBloodType);
        DialogUtilsKt.setupSpinner(this, spinner, bloodTypes, false, 0, 0, null, 56, null);
    }

    /**
     * Runs from onCreate after setContentView, because each setup step finds its views through
     * findCachedView.
     */
    private final void initViews() {
        setupRecyclerView();
        setupItems();
        setupBloodTypeSpinner();
        setupBackButton();
    }

    private final void setupItems() {
        GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter = this.adapter;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        adapter.update(ListMappersKt.getMedicalDataItems(this, supportFragmentManager));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalvelix.mobile.R.layout.activity_medical_data);
        initViews();
    }

    /**
     * Returns the cached view for an id, or asks findViewById and caches a non-null hit; an id
     * missing from the layout yields null, is not cached and is looked up again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
