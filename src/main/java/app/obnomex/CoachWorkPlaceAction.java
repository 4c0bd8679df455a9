/*
 * Handles the work place picked in the coach chooser dialog. It resolves the user for that place
 * through CoachDirectoryActivity's companion and the fragment's ConsultationChatsViewModel. It
 * then hands the user, the fragment's ChatViewModel and its ConsultationViewModel to the
 * companion's onConsultantSelected handler.
 */
package app.obnomex;

import androidx.fragment.app.FragmentActivity;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.features.main.v2.home.coaches.directory.CoachDirectoryActivity;

import app.clinic.BrimeMex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.util2.ToastUtils;

final class CoachWorkPlaceAction extends Lambda implements Function1 {
   final FavouriteFragment fragment;

   CoachWorkPlaceAction(FavouriteFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   public final void invoke(BrimeMex workPlace) {
      CoachDirectoryActivity.Companion companion = CoachDirectoryActivity.Companion;
      User user = companion.resolveUser(workPlace, FavouriteFragment.access$getCoachViewModel$p(this.fragment));
      Unit result;
      if (user != null) {
         FavouriteFragment owner = this.fragment;
         companion.getOnConsultantSelected().invoke(user, FavouriteFragment.access$getDirectoryViewModel$p(owner), FavouriteFragment.access$getBookingViewModel$p(owner));
         result = Unit.INSTANCE;
      } else {
         result = null;
      }
      // Null means no user was found for this place, so the "coach registration is temporarily
      // unavailable" toast is shown instead.
      if (result == null) {
         FragmentActivity activity = this.fragment.requireActivity();
         String string = this.fragment.getString(R.string.coach_registration_is_temporarily_unavailable);
         ToastUtils.showToast$default(activity, string, 0, 2, null);
      }
   }

   @Override
   public Object invoke(Object o) {
      this.invoke((BrimeMex) o);
      return Unit.INSTANCE;
   }
}
