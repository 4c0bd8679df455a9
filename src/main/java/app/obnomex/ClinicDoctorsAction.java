/*
 * Runs after a service is chosen for a favourite doctor and decides where to book from the
 * doctor's BrimeMex list. The list leads to a toast, a direct consultation start, or a dialog
 * listing every place. A direct start goes through DoctorsDirectoryActivity's companion. It
 * resolves the consultant with the fragment's ConsultationChatsViewModel and starts the
 * consultation with its ChatViewModel and ConsultationViewModel.
 */
package app.obnomex;

import androidx.fragment.app.FragmentActivity;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.features.main.v2.home.specialization.doctors_directory.DoctorsDirectoryActivity;

import app.clinic.BrimeMex;

import services.CoachService;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

import doctor.Doctor;

import app.util2.ToastUtils;

import app.navigation.DialogUtilsKt;

final class ClinicDoctorsAction extends Lambda implements Function1 {
   final Doctor doctor;
   final FavouriteFragment fragment;

   ClinicDoctorsAction(Doctor doctor, FavouriteFragment fragment) {
      super(1);
      this.doctor = doctor;
      this.fragment = fragment;
   }

   /**
    * The chosen service is not read; only the doctor captured at construction matters.
    */
   public final void invoke(CoachService service) {
      List<BrimeMex> list = this.doctor.getBrimeMex();
      // An empty list ends here with the "unable to get list of clinic doctors" toast, before the
      // size switch below.
      if (list.isEmpty()) {
         FragmentActivity activity = this.fragment.requireActivity();
         String string = this.fragment.getString(R.string.unable_to_get_list_clinic_doctors);
         ToastUtils.showToast$default(activity, string, 0, 2, null);
         return;
      }
      int size = list.size();
      FragmentActivity activity;
      String string;
      if (size != 0) {
         // Two or more places open a chooser. DoctorWorkPlaceAction then repeats the single-place
         // steps below for the place the user taps.
         if (size != 1) {
            FragmentActivity dialogActivity = this.fragment.requireActivity();
            DialogUtilsKt.showGymsList(dialogActivity, list, new DoctorWorkPlaceAction(this.fragment));
            return;
         }
         DoctorsDirectoryActivity.Companion companion = DoctorsDirectoryActivity.Companion;
         // With exactly one place it is booked directly. A null user falls through to the
         // "registration temporarily unavailable" toast shown at the end.
         User user = companion.resolveConsultantUser(CollectionsKt.first(list), FavouriteFragment.access$getCoachViewModel$p(this.fragment));
         Unit result;
         if (user != null) {
            FavouriteFragment owner = this.fragment;
            companion.getStartConsultationAction().start(user, FavouriteFragment.access$getDirectoryViewModel$p(owner), FavouriteFragment.access$getBookingViewModel$p(owner));
            result = Unit.INSTANCE;
         } else {
            result = null;
         }
         if (result != null) {
            return;
         }
         activity = this.fragment.requireActivity();
         string = this.fragment.getString(R.string.clinic_registration_is_temporarily_unavailable);
      } else {
         activity = this.fragment.requireActivity();
         string = this.fragment.getString(R.string.no_associated_clinics);
      }
      ToastUtils.showToast$default(activity, string, 0, 2, null);
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((CoachService) o);
      return Unit.INSTANCE;
   }
}
