/*
 * Groupie row that holds a nested RecyclerView of doctors, a button that opens the full list, and
 * a no-data block. On bind, an empty list collapses the row through EmptyStateUtils. Otherwise the
 * row gets its height back, its own GroupAdapter is reattached, and
 * ClinicDoctorsActivity.Companion.showDoctors fills it with at most seven doctors. The first
 * non-empty bind copies those doctors into shownDoctors, which lasts for the life of the item, so
 * later binds reuse the same preview. Doctor taps go to actions and button taps go to
 * clickAllDoctor.
 */
package app.clinic.doctors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;

import app.util2.EmptyStateUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.features.main.clinic.ClinicDoctorsActivity;

import doctor.Doctor;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DoctorsListItem extends Item {
   private List<Doctor> doctors;
   private final Function0<Unit> clickAllDoctor;
   private Function1<? super Doctor, Unit> actions;
   /**
    * Preview of up to seven doctors; it is filled once and kept across binds, and this class never
    * clears it.
    */
   private final ArrayList<Doctor> shownDoctors;
   /**
    * One adapter per item, reused by every holder this item binds to; it is cleared before each
    * refill so rows do not pile up.
    */
   private final GroupAdapter<GroupieViewHolder> adapter;
   
   public DoctorsListItem(List<Doctor> doctors, Function0<Unit> clickAllDoctor, Function1<? super Doctor, Unit> actions) {
      Intrinsics.checkNotNullParameter(doctors, "doctors");
      Intrinsics.checkNotNullParameter(clickAllDoctor, "clickAllDoctor");
      Intrinsics.checkNotNullParameter(actions, "actions");
      this.doctors = doctors;
      this.clickAllDoctor = clickAllDoctor;
      this.actions = (Function1<? super Doctor, Unit>)actions;
      this.shownDoctors = new ArrayList();
      this.adapter = new GroupAdapter();
   }
   
   // Default-argument constructor: each set bit in mask replaces the matching argument with its default
   public DoctorsListItem(List doctors, Function0 clickAllDoctor, Function1 actions, int mask, DefaultConstructorMarker marker) {
      // Bit 2 replaces clickAllDoctor and bit 4 replaces actions with no-op singletons; doctors
      // has no default. For example, mask 6 keeps only the list.
      this(doctors,
            (mask & 2) != 0 ? DoctorsListItem.NoOpAllDoctorsAction.INSTANCE : clickAllDoctor,
            (mask & 4) != 0 ? DoctorsListItem.NoOpDoctorClickAction.INSTANCE : actions);
   }
   
   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      if (doctors.isEmpty()) {
         // An empty list hands the holder to EmptyStateUtils.hideItemView and skips every other
         // step of the bind.
         EmptyStateUtils.hideItemView(viewHolder);
      } else {
         // A holder hidden while it showed no doctors gets its height back.
         viewHolder.itemView.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
         viewHolder.itemView.requestLayout();
         ((RecyclerView)viewHolder._$_findCachedViewById(ViewIds.rvDoctors)).setAdapter( this.adapter);
         // Clearing first keeps rows from an earlier bind out of the refilled adapter.
         adapter.clear();
         if (!doctors.isEmpty()) {
            // The copy runs only while shownDoctors is empty, so the preview comes from the first
            // non-empty bind. For example, 10 doctors give the first 7 in list order, while 3
            // doctors give all 3, because the iterator runs out before count reaches 7.
            if (shownDoctors.size() <= 0) {
               // only the first seven doctors are shown
               int count = 0;
               
               for(Iterator<Doctor> iterator = doctors.iterator(); iterator.hasNext(); ) {
                  Doctor doctor = iterator.next();
                  shownDoctors.add(doctor);
                  if (++count == 7) {
                     break;
                  }
               }
               
            } else {
               adapter.clear();
            }
         }
         
         if (!shownDoctors.isEmpty()) {
            // Passes each tapped doctor to the actions field as it stands at tap time.
            class ListDoctorClick extends Lambda implements Function1 {
               ListDoctorClick() {
                  super(1);
               }

               public final void onDoctorClick(Doctor doc) {
                 Intrinsics.checkNotNullParameter(doc, "doc");
                 actions.invoke(doc);
              }

              public Object invoke(Object doctor) {
                 this.onDoctorClick((Doctor)doctor);
                 return Unit.INSTANCE;
              }
           }
            ClinicDoctorsActivity.Companion.showDoctors(shownDoctors, adapter, new ListDoctorClick());
         } else {
            class AllDoctorClick extends Lambda implements Function1 {
               AllDoctorClick() {
                  super(1);
               }
               
               public final void onDoctorClick(Doctor doc) {
                  Intrinsics.checkNotNullParameter(doc, "doc");
                  actions.invoke(doc);
               }
               
               public Object invoke(Object doctor) {
                  this.onDoctorClick((Doctor)doctor);
                  return Unit.INSTANCE;
               }
            }
            ClinicDoctorsActivity.Companion.showDoctors(doctors, adapter, new AllDoctorClick());
         }
         

         Button btnAllDoctors = (Button) viewHolder._$_findCachedViewById(ViewIds.btnAllDoctors);
        // Set on every bind so the recycled button calls this item's clickAllDoctor.
        btnAllDoctors.setOnClickListener((view) -> {
            this.onAllDoctorsClick(this, view);});
         // No-data visibility is set both ways because a recycled holder keeps its last state.
         if (doctors.isEmpty()) {
            ConstraintLayout clNoData = (ConstraintLayout)viewHolder._$_findCachedViewById(ViewIds.clNoData);
            Intrinsics.checkNotNullExpressionValue(clNoData, "clNoData");
            ViewUtils.show(clNoData);
         } else {
            ConstraintLayout clNoData = (ConstraintLayout)viewHolder._$_findCachedViewById(ViewIds.clNoData);
            Intrinsics.checkNotNullExpressionValue(clNoData, "clNoData");
            ViewUtils.hide(clNoData);
         }
      }
   }

   /**
    * Static target of the button listener; it takes no argument from the view.
    */
   private static final void onAllDoctorsClick(DoctorsListItem this$0, View view) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.clickAllDoctor.invoke();
   }
   
   @Override
   public int getLayout() {
      return com.jalvelix.mobile.R.layout.item_clinic_doctors;
   }

   /**
    * Default for clickAllDoctor: does nothing and returns Unit.
    */
   static final class NoOpAllDoctorsAction extends Lambda implements Function0 {
      public static final DoctorsListItem.NoOpAllDoctorsAction INSTANCE = new DoctorsListItem.NoOpAllDoctorsAction();
      
      NoOpAllDoctorsAction() {
         super(0);
      }
      
      public final void doNothing() {
      }
      
      public Object invoke() {
         this.doNothing();
         return Unit.INSTANCE;
      }
   }
   
   /**
    * Default for actions: only null-checks the doctor and returns Unit.
    */
   static final class NoOpDoctorClickAction extends Lambda implements Function1 {
      public static final DoctorsListItem.NoOpDoctorClickAction INSTANCE = new DoctorsListItem.NoOpDoctorClickAction();
      
      NoOpDoctorClickAction() {
         super(1);
      }
      
      public final void onDoctorClick(Doctor it) {
         Intrinsics.checkNotNullParameter(it, "it");
      }
      
      public Object invoke(Object doctor) {
         this.onDoctorClick((Doctor)doctor);
         return Unit.INSTANCE;
      }
   }
}
