/*
 * Shows the profile screen: a menu with one row per ProfileMenuItem, the stored user's name, email
 * and avatar, and exit and settings actions. onCreateView inflates the layout. onViewCreated then
 * builds the menu, subscribes to the view model with handlers that ignore every callback, sets
 * click listeners and requests analysis types, and onResume refreshes the user fields. Views are
 * fetched through findViewCached, which remembers lookups in viewCache; onDestroyView clears that
 * cache so a recreated view never gets stale references. The view model is obtained lazily through
 * Koin on first access.
 */
package app.profile2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import com.xwray.groupie.GroupAdapter;

public final class ProfileFragment extends Fragment {

   /**
    * The null marker argument is ignored; the factory only delegates to its private constructor.
    */
   public static final ProfileFragmentFactory FACTORY =
   new ProfileFragmentFactory((DefaultConstructorMarker) null);
   /**
    * NONE means the lazy value has no locking, so it must first be read on one thread; here that
    * is the main thread in lifecycle callbacks. The first read asks Koin for the view model,
    * passing this fragment, a producer wrapping this fragment as owner, and null for qualifier and
    * parameters.
    */
   private final Lazy viewModel$delegate =
   LazyKt.lazy(LazyThreadSafetyMode.NONE, new ProfileViewModelFactory(this, null, new ViewModelOwnerProvider(this), null));

   // Views looked up by id, kept until the fragment's view is destroyed.
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * The first call triggers the Koin lookup, and later calls return the same instance.
    */
   private final profile.ProfileViewModel getViewModel() {
      return (profile.ProfileViewModel)this.viewModel$delegate.getValue();
   }

   /**
    * A new Groupie adapter is built each time the view is created. It gets one row per enum
    * constant in declaration order, so ANALYZES appears above PERSONAL_DATA.
    */
   private final void setupMenu() {
      GroupAdapter rvAdapter = new GroupAdapter<>();
      ((RecyclerView)this.findViewCached(ViewIds.rvProfileMenu)).setAdapter(rvAdapter);

      // Calls requireActivity when a row is clicked, which throws if the fragment is no longer
      // attached at that moment.
      final class MenuItemClick extends Lambda implements Function1 {
         MenuItemClick() {
            super(1);
         }

         public final void accept(ProfileMenuItem profileMenuItem) {
            FragmentActivity activity = ProfileFragment.this.requireActivity();
            NavigationKt.routeProfileMenuItemWithAnalyzes(activity, profileMenuItem);
         }

         @Override
         public Object invoke(Object value) {
            this.accept((ProfileMenuItem)value);
            return Unit.INSTANCE;
         }
      }

      ProfileMenuItem[] menuItems;
      int count = (menuItems = ProfileMenuItem.values()).length;

      for(int index = 0; index < count; ++index) {
         ProfileMenuItem menuItem = menuItems[index];
         // Each row gets its own handler instance, and every handler routes the clicked item
         // through the same navigation helper.
         rvAdapter.add(new ProfileMenuItemBinder(menuItem, new MenuItemClick()));
      }

   }

   /**
    * Both views must exist in the inflated layout, because findViewCached returns null for an id
    * it cannot find.
    */
   private final void setupClickListeners() {
      ((ImageView)this.findViewCached(ViewIds.ivExit)).setOnClickListener(view -> showExitDialog(this, view));
      this.findViewCached(ViewIds.viewSettings).setOnClickListener(view -> onSettingsClicked(this, view));
   }

   /**
    * Asks for confirmation before logging out; building the dialog and wiring its buttons are left
    * to showConfirmDialog.
    */
   private static final void showExitDialog(ProfileFragment fragment, View it) {
      FragmentActivity activity = fragment.requireActivity();
      String title = fragment.getString(R.string.exit);
      String message = fragment.getString(R.string.are_you_sure_to_quit);

      final class ExitDialogClick extends Lambda implements Function2 {
         ExitDialogClick() {
            super(2);
         }

         /**
          * Shows the host activity and then logs out, in that order. The dialog and button
          * arguments are not used, and the hosting activity must be an InjectedActivity or the
          * casts throw.
          */
         public final void accept(DialogInterface dialog, int which) {
            ((InjectedActivity)fragment.requireActivity()).getHostActivity().show();
            ((InjectedActivity)fragment.requireActivity()).logout();
         }

         @Override
         public Object invoke(Object dialog, Object which) {
            // The button id arrives boxed, so it is unboxed through Number before accept is
            // called.
            this.accept((DialogInterface)dialog, ((Number)which).intValue());
            return Unit.INSTANCE;
         }
      }

      DialogUtilsKt.showConfirmDialog(activity, title, message, new ExitDialogClick());
   }

   /**
    * Opens the personal-data screen; the clicked view is not used.
    */
   private static final void onSettingsClicked(ProfileFragment fragment, View view) {
      FragmentActivity activity = fragment.requireActivity();
      NavigationKt.openPersonalData(activity);
   }

   private final void observeViewModel() {
      // The Boolean, Throwable and Result callbacks are each given a shared no-op, so these
      // updates leave the screen unchanged. The observation follows the view lifecycle, not the
      // fragment's.
      this.getViewModel().observe(this.getViewLifecycleOwner(), (Function1)NoOpBooleanHandler.INSTANCE, (Function1)NoOpErrorHandler.INSTANCE, (Function1)NoOpResultHandler.INSTANCE);
   }

   public void clearViewCache() {
      this.viewCache.clear();
   }

   /**
    * Returns the cached view for id, or else searches the root view and caches the match. With no
    * root view yet, or no view with that id, it returns null and caches nothing, so a later call
    * tries the lookup again.
    */
   public View findViewCached(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }
         view = null;
      }
      return view;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      return inflater.inflate(R.layout.fragment_profile, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops the references to the destroyed views, so the cache refills from the next view
      // hierarchy.
      this.clearViewCache();
   }

   @Override
   public void onResume() {
      super.onResume();
      // The user is read again on every resume, so changes to the stored user show when the screen
      // returns to the foreground. The activity must be an InjectedActivity.
      User user = ((InjectedActivity)this.requireActivity()).getChatSettings().getUser();
      ((TextView)this.findViewCached(ViewIds.tvProfileName)).setText(user.getFirstName() + ' ' + user.getLastName());
      ((TextView)this.findViewCached(ViewIds.tvProfileEmail)).setText(user.getEmail());
      // A null avatar and an empty one both reach the placeholder line at the end. For example, ""
      // leaves isEmpty true, so no load starts.
      CharSequence avatar = (CharSequence)user.getAvatar();
      boolean isEmpty;
      if (avatar != null) {
         isEmpty = true;
         if (avatar.length() != 0) {
            isEmpty = false;
         }

         if (!isEmpty) {
            // The spinner is shown before the load starts and hidden by either callback, so a
            // failed load does not leave it spinning.
            ProgressBar progressPhoto = (ProgressBar)this.findViewCached(ViewIds.progressPhoto);
            ViewUtils.show(progressPhoto);
            ImageView civProfilePhoto = (ImageView)this.findViewCached(ViewIds.civProfilePhoto);

            final class ImageLoadSuccess extends Lambda implements Function0 {
               ImageLoadSuccess() {
                  super(0);
               }

               public final void accept() {
                  // The progress bar is looked up again, through the cache, when the callback runs
                  // rather than taken from the local captured earlier.
                  ProgressBar progressPhoto = (ProgressBar)ProfileFragment.this.findViewCached(ViewIds.progressPhoto);
                  ViewUtils.hide(progressPhoto);
               }

               @Override
               public Object invoke() {
                  this.accept();
                  return Unit.INSTANCE;
               }
            }

            final class ImageLoadError extends Lambda implements Function0 {
               ImageLoadError() {
                  super(0);
               }

               public final void accept() {
                  ProgressBar progressPhoto = (ProgressBar)ProfileFragment.this.findViewCached(ViewIds.progressPhoto);
                  ViewUtils.hide(progressPhoto);
               }

               @Override
               public Object invoke() {
                  this.accept();
                  return Unit.INSTANCE;
               }
            }

            // The placeholder resource is also handed to the loader, and the return that follows
            // means the placeholder line below runs only when there is no avatar.
            ImageLoader.loadImageWithCallbacks(civProfilePhoto, UserKt.getAvatarAbsolutePath(user), new ImageLoadSuccess(), new ImageLoadError(), R.drawable.ic_profile_placeholder);
            return;
         }
      }

      ((ImageView)this.findViewCached(ViewIds.civProfilePhoto)).setImageResource(R.drawable.ic_profile_placeholder);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The menu and observers are set up before getAnalysisTypes starts the request, so the
      // observer is in place before any result arrives.
      this.setupMenu();
      this.observeViewModel();
      this.setupClickListeners();
      this.getViewModel().getAnalysisTypes();
   }

   public static final class ProfileFragmentFactory {
      private ProfileFragmentFactory() {
      }

      /**
       * Each call returns a new fragment with no arguments bundle.
       */
      public final ProfileFragment create() {
         return new ProfileFragment();
      }

      public ProfileFragmentFactory(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
