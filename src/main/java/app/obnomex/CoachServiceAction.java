/*
 * Runs after a service is chosen for a favourite coach and decides how booking proceeds from the
 * coach's work places. None shows a "no fixed jobs" toast, one starts a consultation at once
 * through CoachDirectoryActivity's companion, and several open a chooser whose selection goes to
 * CoachWorkPlaceAction. The direct start resolves the user with the fragment's
 * ConsultationChatsViewModel. It then passes the user, the fragment's ChatViewModel and its
 * ConsultationViewModel to onConsultantSelected.
 */
package app.obnomex;

import androidx.fragment.app.FragmentActivity;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;
import com.jalvelix.mobile.features.main.v2.home.coaches.directory.CoachDirectoryActivity;

import app.clinic.BrimeMex;

import services.CoachService;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

import app.util2.ToastUtils;

import app.navigation.DialogUtilsKt;

final class CoachServiceAction extends Lambda implements Function1 {
   final Coach coach;
   final FavouriteFragment fragment;

   CoachServiceAction(Coach coach, FavouriteFragment fragment) {
      super(1);
      this.coach = coach;
      this.fragment = fragment;
   }

   /**
    * The chosen service is not used; the work places come from the coach captured at construction.
    */
   public final void invoke(CoachService service) {
      List<BrimeMex> coachWorkPlaces = this.coach.getCoachWorkPlaces();
      int size = coachWorkPlaces.size();
      FragmentActivity activity;
      String string;
      if (size != 0) {
         if (size != 1) {
            FragmentActivity dialogActivity = this.fragment.requireActivity();
            DialogUtilsKt.showGymsList(dialogActivity, coachWorkPlaces, new CoachWorkPlaceAction(this.fragment));
            return;
         }
         CoachDirectoryActivity.Companion companion = CoachDirectoryActivity.Companion;
         // With a list of size 1, CollectionsKt.first takes that single place. A null user leads
         // to the "coach registration temporarily unavailable" toast shared at the end.
         User user = companion.resolveUser(CollectionsKt.first(coachWorkPlaces), FavouriteFragment.access$getCoachViewModel$p(this.fragment));
         Unit result;
         if (user != null) {
            FavouriteFragment owner = this.fragment;
            companion.getOnConsultantSelected().invoke(user, FavouriteFragment.access$getDirectoryViewModel$p(owner), FavouriteFragment.access$getBookingViewModel$p(owner));
            result = Unit.INSTANCE;
         } else {
            result = null;
         }
         if (result != null) {
            return;
         }
         activity = this.fragment.requireActivity();
         string = this.fragment.getString(R.string.coach_registration_is_temporarily_unavailable);
      } else {
         activity = this.fragment.requireActivity();
         string = this.fragment.getString(R.string.no_fixed_jobs);
      }
      ToastUtils.showToast$default(activity, string, 0, 2, null);
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((CoachService) o);
      return Unit.INSTANCE;
   }
}
