/*
 * Shows a doctor's documents as two tabs over a ViewPager. onCreate inflates the layout, then
 * setupTabs attaches a DocumentPagerAdapter built on the support FragmentManager and links the
 * TabLayout to the pager. bindCloseButton makes the back icon finish the screen. Views are read
 * through a per-activity id cache, so the layout must be set before either setup method runs.
 */
package com.jalvelix.mobile.features.doctor.profile.documents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.syrinia.DocumentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DoctorDocumentsActivity extends InjectedActivity {
   public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

   private final void setupTabs() {
      ((ViewPager) this._$_findCachedViewById(ViewIds.vpDoctorDocuments)).setOffscreenPageLimit(1);
      ViewPager pager = (ViewPager) this._$_findCachedViewById(ViewIds.vpDoctorDocuments);
      FragmentManager supportFragmentManager = this.getSupportFragmentManager();
      pager.setAdapter(new DocumentPagerAdapter(supportFragmentManager));
      ((TabLayout) this._$_findCachedViewById(ViewIds.tlDoctorDocuments)).setupWithViewPager((ViewPager) this._$_findCachedViewById(ViewIds.vpDoctorDocuments));
      TabLayout.Tab tab = ((TabLayout) this._$_findCachedViewById(ViewIds.tlDoctorDocuments)).getTabAt(0);
      // getTabAt returns null when the adapter has fewer pages, in which case the label is
      // skipped.
      if (tab != null) {
         tab.setText(this.getString(R.string.common));
      }

      tab = ((TabLayout) this._$_findCachedViewById(ViewIds.tlDoctorDocuments)).getTabAt(1);
      if (tab != null) {
         tab.setText(this.getString(R.string.organization));
      }

   }

   private final void bindCloseButton() {
      ((ImageView) this._$_findCachedViewById(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            DoctorDocumentsActivity.this.finish();
         }
      });
   }

   /**
    * Returns the cached view or finds it in the layout; misses are not cached and are retried on
    * the next call.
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
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only delegates to the superclass, so results reach any fragments through the normal
      // FragmentActivity dispatch.
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_doctor_documents);
      this.setupTabs();
      this.bindCloseButton();
   }
}
