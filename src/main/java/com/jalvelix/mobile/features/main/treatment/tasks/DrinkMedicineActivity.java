/*
 * Shows a fixed screen from the activity_drink_medicine layout whose four controls, the close
 * icon, the close and done buttons and the cancel text, each only finish the activity, with
 * nothing saved or returned. onCreate sets the layout and then wires the listeners, which fetch
 * their views through findCachedView and its id-keyed map.
 */
package com.jalvelix.mobile.features.main.treatment.tasks;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DrinkMedicineActivity extends AppCompatActivity {
    /**
     * Maps a view id to the view found for it; findCachedView fills it lazily and stores only
     * non-null results.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private final void setupClickListeners() {
        // Each listener's view comes from findCachedView; if an id is absent from the layout the
        // lookup returns null and the setOnClickListener call throws.
        final DrinkMedicineActivity activity = (DrinkMedicineActivity) this;
        ((ImageView) findCachedView(ViewIds.ivClose)).setOnClickListener(view -> onCloseIconClick(activity, view));
        ((Button) findCachedView(ViewIds.btnClose)).setOnClickListener(view -> onCloseButtonClick(activity, view));
        ((Button) findCachedView(ViewIds.btnDone)).setOnClickListener(view -> onDoneClick(activity, view));
        ((TextView) findCachedView(ViewIds.tvCancel)).setOnClickListener(view -> onCancelClick(activity, view));
    }

    private static final void onCloseIconClick(DrinkMedicineActivity drinkMedicineActivity, View view) {
        // Throws if the activity reference is null; otherwise the click finishes the activity, the
        // same outcome as the other three handlers.
        Intrinsics.checkNotNullParameter(drinkMedicineActivity, "this$0");
        drinkMedicineActivity.finish();
    }

    private static final void onCloseButtonClick(DrinkMedicineActivity drinkMedicineActivity, View view) {
        Intrinsics.checkNotNullParameter(drinkMedicineActivity, "this$0");
        drinkMedicineActivity.finish();
    }

    private static final void onDoneClick(DrinkMedicineActivity drinkMedicineActivity, View view) {
        Intrinsics.checkNotNullParameter(drinkMedicineActivity, "this$0");
        drinkMedicineActivity.finish();
    }

    private static final void onCancelClick(DrinkMedicineActivity drinkMedicineActivity, View view) {
        Intrinsics.checkNotNullParameter(drinkMedicineActivity, "this$0");
        drinkMedicineActivity.finish();
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int i) {
        Map cache = this.viewCache;
        View view = (View) cache.get(Integer.valueOf(i));
        // A miss falls through to findViewById; a null result is returned but not stored, so an
        // absent id is looked up again on every call.
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                view = null;
                return view;
            }
            cache.put(Integer.valueOf(i), findViewById);
            view = findViewById;
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set first, because setupClickListeners looks up its views and would
        // get null without it.
        setContentView((int) R.layout.activity_drink_medicine);
        setupClickListeners();
    }
}
