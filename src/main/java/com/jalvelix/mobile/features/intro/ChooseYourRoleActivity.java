/*
 * Lets the user pick the doctor or patient role on first run and saves the choice. Tapping either
 * card shows that card's marker, hides the other's and enables Continue, so the two markers act as
 * one choice. Continue then reads which marker is visible, stores the role and the end of first
 * run through the call manager, and opens the onboarding-finished screen. All views come through a
 * per-activity cache that fills on demand after the layout is set.
 */
package com.jalvelix.mobile.features.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.navigation.NavigationKt;
import app.state.FirstTimeRunStep;
import app.util2.ViewUtils;

import com.google.android.material.card.MaterialCardView;
import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChooseYourRoleActivity extends InjectedActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final void setupDoctorRole() {
        ChooseYourRoleActivity activity = this;
        ((MaterialCardView) findCachedView(ViewIds.cvDoctor)).setOnClickListener(view -> selectDoctor(activity, view));
    }

    /**
     * Runs on a doctor card tap; hiding the patient marker matters because the save step decides
     * the role from that marker alone.
     */
    private static final void selectDoctor(ChooseYourRoleActivity activity, View view) {
        ImageView ivSelectedDoctor = (ImageView) activity.findCachedView(ViewIds.ivSelectedDoctor);
        ViewUtils.show(ivSelectedDoctor);
        ImageView ivSelectedPatient = (ImageView) activity.findCachedView(ViewIds.ivSelectedPatient);
        ViewUtils.hide(ivSelectedPatient);
        ((Button) activity.findCachedView(ViewIds.btnContinue)).setEnabled(true);
    }

    private final void setupPatientRole() {
        ChooseYourRoleActivity activity = this;
        ((MaterialCardView) findCachedView(ViewIds.cvPatient)).setOnClickListener(view -> selectPatient(activity, view));
    }

    private static final void selectPatient(ChooseYourRoleActivity activity, View view) {
        ImageView ivSelectedPatient = (ImageView) activity.findCachedView(ViewIds.ivSelectedPatient);
        ViewUtils.show(ivSelectedPatient);
        ImageView ivSelectedDoctor = (ImageView) activity.findCachedView(ViewIds.ivSelectedDoctor);
        ViewUtils.hide(ivSelectedDoctor);
        ((Button) activity.findCachedView(ViewIds.btnContinue)).setEnabled(true);
    }

    private final void setupSaveButton() {
        ChooseYourRoleActivity activity = this;
        ((Button) findCachedView(ViewIds.btnContinue)).setOnClickListener(view -> saveRoleAndContinue(activity, view));
    }

    private static final void saveRoleAndContinue(ChooseYourRoleActivity activity, View view) {
        // Patient is true only when the patient marker is View.VISIBLE (0); a doctor choice, or
        // any other visibility, stores false.
        activity.getCallManager().setPatient(((ImageView) activity.findCachedView(ViewIds.ivSelectedPatient)).getVisibility() == 0);
        activity.getCallManager().setFirstTimeRun(false);
        NavigationKt.openOnboardingFinished(activity, FirstTimeRunStep.FIRST_TIME_RUN);
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        // Misses are not stored, so a view that is absent now is looked up again on the next call.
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

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the setup calls, otherwise findViewById returns null and
        // the casts lead to a NullPointerException.
        setContentView(R.layout.activity_choose_your_role);
        setupDoctorRole();
        setupPatientRole();
        setupSaveButton();
    }
}
