/*
 * Prompt screen with two actions: the close icon finishes it, and the fill-info button opens the
 * individuals info screen through NavigationKt and then finishes. Because of that finish, the
 * prompt is not left underneath the screen it opened.
 */
package com.jalvelix.mobile.features.doctor.profile.documents;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;

import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.navigation.NavigationKt;

public final class FillDoctorInfoActivity extends InjectedActivity {
   public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

   private final void bindButtons() {
      ((ImageView) this._$_findCachedViewById(ViewIds.ivClose)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            FillDoctorInfoActivity.this.finish();
         }
      });
      ((Button) this._$_findCachedViewById(ViewIds.btnFillInfo)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            NavigationKt.openAddIndividualsInfo(FillDoctorInfoActivity.this);
            // Called after starting the next screen, so back from there skips this prompt.
            FillDoctorInfoActivity.this.finish();
         }
      });
   }

   /**
    * Cached lookup by id; only views actually found are stored, so a miss is retried later.
    */
   public View _$_findCachedViewById(int viewId) {
      Map<Integer, View> cache = this._$_findViewCache;
      View view = cache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         if (view != null) {
            cache.put(viewId, view);
         }
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must come before bindButtons, whose lookups need the inflated views.
      this.setContentView(R.layout.activity_fill_doctor_info);
      this.bindButtons();
   }
}
