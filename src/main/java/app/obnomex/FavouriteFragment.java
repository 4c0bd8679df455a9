/*
 * Shows one tab of the user's favourites (doctors, clinics, coaches or laboratories), chosen by
 * the FavouriteTab in its arguments. onViewCreated wires the RecyclerView, registers LiveData
 * observers on four Koin view models and asks FavouriteViewModel to load the tab. Loaded lists are
 * mapped by role into Groupie items whose callbacks toggle favourites, open pages, chats or
 * contacts, or start booking. FavouriteViewModel change and progress events then remove or update
 * rows in the shared actionAdapter by id, and its reload event loads the tab again. Booking flows
 * go through ChatViewModel, ConsultationViewModel and ConsultationChatsViewModel, and a successful
 * ChatViewModel dialog result opens ActiveChatActivity.
 */
package app.obnomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory;
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;
import com.jalvelix.mobile.features.main.v2.home.favourite.FavouriteTab;
import com.jalvelix.mobile.features.main.v2.home.laboratories.LaboratoriesDirectoryActivity;

import app.clinic.BrimeMex;

import com.xwray.groupie.Item;
import com.xwray.groupie.GroupAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import app.attrs.ViewIds;

import app.base.BaseActivity;
import app.base.InjectedActivity;
import app.base.BaseViewModel;
import app.base.Result;
import app.base.SingleLiveEvent;

import consultant.chats.ConsultationChatsViewModel;

import app.consultation.ConsultationViewModel;

import app.chat2.ChatViewModel;

import kotlin.collections.CollectionsKt;

import doctor.Doctor;

import obnomex.ClinicItem;

import app.util2.ToastUtils;
import app.util2.ViewUtils;

import app.chat4.ChatInfo;

import app.navigation.ChatNavigationKt;
import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;

/**
 * Create it through Companion.getInstance so the role sits in the arguments. View models, adapter
 * and role belong to each instance, while the view cache is reset whenever the view is destroyed.
 */
public final class FavouriteFragment extends Fragment {
   public static final Companion Companion = new Companion(null);
   /**
    * Views found under the current root view, keyed by view id. _$_findCachedViewById fills it
    * lazily and onDestroyView empties it.
    */
   public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
   private final Lazy favouriteViewModel$delegate;
   private final Lazy directoryViewModel$delegate;
   private final Lazy bookingViewModel$delegate;
   private final Lazy coachViewModel$delegate;
   /**
    * One adapter shared by the RecyclerView, by handleList and by the change and progress
    * handlers, which locate rows in it by id.
    */
   private final GroupAdapter<GroupieViewHolder> actionAdapter;
   private final Lazy role$delegate;

   public FavouriteFragment() {
      // Each scope provider receives this fragment, so every view model below is stored in the
      // fragment's own ViewModelStore rather than the activity's.
      FavouriteScopeProvider favouriteScope = new FavouriteScopeProvider(this);
      // NONE means the four view-model delegates take no lock. That is acceptable because all
      // reads here happen in lifecycle and UI callbacks.
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
      // Null qualifier and null parameters, so Koin resolves FavouriteViewModel by its class for
      // this owner.
      this.favouriteViewModel$delegate = LazyKt.lazy(mode, new FavouriteViewModelProvider(this, null, favouriteScope, null));
      DirectoryScopeProvider directoryScope = new DirectoryScopeProvider(this);
      this.directoryViewModel$delegate = LazyKt.lazy(mode, new DirectoryViewModelProvider(this, null, directoryScope, null));
      BookingScopeProvider bookingScope = new BookingScopeProvider(this);
      this.bookingViewModel$delegate = LazyKt.lazy(mode, new BookingViewModelProvider(this, null, bookingScope, null));
      CoachScopeProvider coachScope = new CoachScopeProvider(this);
      this.coachViewModel$delegate = LazyKt.lazy(mode, new CoachViewModelProvider(this, null, coachScope, null));
      this.actionAdapter = new GroupAdapter<>();
      // Reads the role from the arguments, falling back to doctors
      final class RoleProvider extends Lambda<FavouriteTab> implements Function0<FavouriteTab> {
         RoleProvider() {
            super(0);
         }

         @Override
         public final FavouriteTab invoke() {
            Bundle arguments = FavouriteFragment.this.getArguments();
            FavouriteTab role = null;
            Serializable serializable;
            if (arguments != null) {
               // This key must match the one Companion.getInstance writes.
               serializable = arguments.getSerializable("CONSULTANT_CHAT_ROLE");
            } else {
               serializable = null;
            }
            // A missing bundle, a missing key or a value of another type all leave role null here.
            if (serializable instanceof FavouriteTab) {
               role = (FavouriteTab) serializable;
            }
            return role == null ? FavouriteTab.DOCTORS_FAVOURITE : role;
         }
      }
      // Unlike the view models this uses the default synchronized lazy. The arguments are read
      // once, on the first getRole call, and later argument changes are not seen.
      this.role$delegate = LazyKt.lazy(new RoleProvider());
   }

   /**
    * Maps the raw list into Groupie items according to the current role. The element type must
    * match the role; the clinics and laboratories branches cast each element to PlaceResponse or
    * LaboratoryResponse and throw ClassCastException otherwise. Every callback captures this
    * fragment and resolves view models only when tapped.
    */
   private final List<Item<GroupieViewHolder>> toAdapterItems(List<? extends Object> list) {
      FavouriteTab role = this.getRole();
      List items;
      switch (role) {
         case DOCTORS_FAVOURITE:
            {
               FragmentActivity activity = this.requireActivity();
               final class DoctorFavouriteAction extends Lambda implements Function1 {
                  DoctorFavouriteAction() {
                     super(1);
                  }

                  /**
                   * Only the id is sent to the view model. The visible row changes later through
                   * the change and progress observers registered in initObservers.
                   */
                  public final void invoke(Doctor it) {
                     FavouriteFragment.access$getFavouriteViewModel$p(FavouriteFragment.this).toggleDoctorFavourite(it.getId());
                  }

                  @Override
                  public Object invoke(Object o1) {
                     invoke((Doctor) o1);
                     return Unit.INSTANCE;
                  }
               }
               final class DoctorOpenAction extends Lambda implements Function1 {
                  DoctorOpenAction() {
                     super(1);
                  }

                  public final void invoke(Doctor it) {
                     NavigationKt.showDoctorPage(FavouriteFragment.this.requireActivity(), it);
                  }

                  @Override
                  public Object invoke(Object o1) {
                     invoke((Doctor) o1);
                     return Unit.INSTANCE;
                  }
               }
               final class DoctorBookingAction extends Lambda implements Function1 {
                  DoctorBookingAction() {
                     super(1);
                  }

                  public final void invoke(Doctor it) {
                     FragmentActivity activity = FavouriteFragment.this.requireActivity();
                     // Opens the doctor's service dialog built from getPricesByType. The chosen
                     // service is handed to ClinicDoctorsAction, which then picks the place to
                     // book.
                     DialogUtilsKt.showServices(activity, it.getPricesByType(), false, null, new ClinicDoctorsAction(it, FavouriteFragment.this));
                  }

                  @Override
                  public Object invoke(Object o1) {
                     invoke((Doctor) o1);
                     return Unit.INSTANCE;
                  }
               }
               // Callbacks are passed in the order favourite toggle, open page, booking.
               items = ListMappersKt.toDoctorItems(activity, (List<Doctor>) list, new DoctorFavouriteAction(), new DoctorOpenAction(), new DoctorBookingAction());
               break;
            }
         case CLINICS_FAVOURITE:
            {
               // collectionSizeOrDefault returns list.size() here because list is a Collection.
               // The loop exits only through its return, so control never falls into the coaches
               // case.
               items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
               Iterator<? extends Object> iterator = list.iterator();
               while (true) {
                  if (!iterator.hasNext()) {
                     return items;
                  }
                  // Each PlaceResponse is converted once, and that BrimeMex is captured by the
                  // open and booking callbacks built for this row.
                  BrimeMex place = ((PlaceResponse) iterator.next()).toBrimeMex();
                  float rating = place.getRating();
                  final class ClinicOpenAction extends Lambda implements Function1 {
                     ClinicOpenAction() {
                        super(1);
                     }

                     public final void invoke(BrimeMex it) {
                        // Opens the page of the captured place, not of the argument.
                        NavigationKt.showClinicPage(FavouriteFragment.this.requireActivity(), place);
                     }

                     @Override
                     public Object invoke(Object o1) {
                        invoke((BrimeMex) o1);
                        return Unit.INSTANCE;
                     }
                  }
                  final class ClinicContactsAction extends Lambda implements Function1 {
                     ClinicContactsAction() {
                        super(1);
                     }

                     public final void invoke(BrimeMex it) {
                        FragmentActivity activity = FavouriteFragment.this.requireActivity();
                        DialogUtilsKt.showClinicContacts(activity, it);
                     }

                     @Override
                     public Object invoke(Object o1) {
                        invoke((BrimeMex) o1);
                        return Unit.INSTANCE;
                     }
                  }
                  final class ClinicFavouriteAction extends Lambda implements Function1 {
                     ClinicFavouriteAction() {
                        super(1);
                     }

                     public final void invoke(BrimeMex it) {
                        FavouriteFragment.access$getFavouriteViewModel$p(FavouriteFragment.this).toggleClinicFavourite(it.getId());
                     }

                     @Override
                     public Object invoke(Object o1) {
                        invoke((BrimeMex) o1);
                        return Unit.INSTANCE;
                     }
                  }
                  // ClinicItem gets the converted place and its rating, plus callbacks in the
                  // order open, the shared NoOpPlaceAction, contacts, booking and favourite
                  // toggle.
                  items.add(new ClinicItem(place, false, true, false, rating, false, new ClinicOpenAction(), NoOpPlaceAction.INSTANCE, new ClinicContactsAction(),
                          new ClinicBookingAction(place, this), new ClinicFavouriteAction(), 8, null));
               }
            }
         case COACHES_FAVOURITE:
            {
               FragmentActivity activity = this.requireActivity();
               final class CoachFavouriteAction extends Lambda implements Function1 {
                  CoachFavouriteAction() {
                     super(1);
                  }

                  public final void invoke(Coach it) {
                     FavouriteFragment.access$getFavouriteViewModel$p(FavouriteFragment.this).toggleCoachFavourite(it.getId());
                  }

                  @Override
                  public Object invoke(Object o1) {
                     invoke((Coach) o1);
                     return Unit.INSTANCE;
                  }
               }
               final class CoachOpenAction extends Lambda implements Function1 {
                  CoachOpenAction() {
                     super(1);
                  }

                  public final void invoke(Coach it) {
                     NavigationKt.showCoachPage(FavouriteFragment.this.requireActivity(), it);
                  }

                  @Override
                  public Object invoke(Object o1) {
                     invoke((Coach) o1);
                     return Unit.INSTANCE;
                  }
               }
               final class CoachChatAction extends Lambda implements Function1 {
                  CoachChatAction() {
                     super(1);
                  }

                  public final void invoke(Coach it) {
                     // The host activity must be a BaseActivity or this cast throws
                     // ClassCastException.
                     ChatNavigationKt.startCoachChat((BaseActivity) FavouriteFragment.this.requireActivity(), it);
                  }

                  @Override
                  public Object invoke(Object o1) {
                     invoke((Coach) o1);
                     return Unit.INSTANCE;
                  }
               }
               final class CoachBookingAction extends Lambda implements Function1 {
                  CoachBookingAction() {
                     super(1);
                  }

                  public final void invoke(Coach it) {
                     FragmentActivity activity = FavouriteFragment.this.requireActivity();
                     // Lists the coach's services. The chosen one triggers CoachServiceAction for
                     // this coach, which then resolves a work place.
                     DialogUtilsKt.showServices(activity, it.getServices(), false, null, new CoachServiceAction(it, FavouriteFragment.this));
                  }

                  @Override
                  public Object invoke(Object o1) {
                     invoke((Coach) o1);
                     return Unit.INSTANCE;
                  }
               }
               // Callbacks are passed in the order favourite toggle, open page, chat, booking.
               items = ListMappersKt.toCoachItems(activity, (List<Coach>) list, new CoachFavouriteAction(), new CoachOpenAction(), new CoachChatAction(), new CoachBookingAction());
               break;
            }
         case LABORATORIES_FAVOURITE:
            {
               // Same presizing and loop shape as the clinics branch; only the return leaves the
               // loop.
               items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
               Iterator<? extends Object> iterator = list.iterator();
               while (true) {
                  if (!iterator.hasNext()) {
                     return items;
                  }
                  LaboratoryResponse response = (LaboratoryResponse) iterator.next();
                  // This converted laboratory is what ObnoMexItem receives. The open and chat
                  // callbacks ignore their argument and call response.toLaboratory() again on each
                  // tap, while contacts, booking and favourite use the argument they are given.
                  Laboratory laboratory = response.toLaboratory();
                  final class LaboratoryOpenAction extends Lambda implements Function1 {
                     LaboratoryOpenAction() {
                        super(1);
                     }

                     public final void invoke(Laboratory it) {
                        NavigationKt.showLaboratoryPage(FavouriteFragment.this.requireActivity(), response.toLaboratory());
                     }

                     @Override
                     public Object invoke(Object o1) {
                        invoke((Laboratory) o1);
                        return Unit.INSTANCE;
                     }
                  }
                  final class LaboratoryChatAction extends Lambda implements Function1 {
                     LaboratoryChatAction() {
                        super(1);
                     }

                     public final void invoke(Laboratory it) {
                        // The host activity must be an androidx.appcompat.app.AppCompatActivity, or this cast throws
                        // ClassCastException.
                        ChatNavigationKt.startLaboratoryChat((androidx.appcompat.app.AppCompatActivity) FavouriteFragment.this.requireActivity(), response.toLaboratory());
                     }

                     @Override
                     public Object invoke(Object o1) {
                        invoke((Laboratory) o1);
                        return Unit.INSTANCE;
                     }
                  }
                  final class LaboratoryContactsAction extends Lambda implements Function1 {
                     LaboratoryContactsAction() {
                        super(1);
                     }

                     public final void invoke(Laboratory it) {
                        FragmentActivity activity = FavouriteFragment.this.requireActivity();
                        DialogUtilsKt.showLaboratoryContacts(activity, it);
                     }

                     @Override
                     public Object invoke(Object o1) {
                        invoke((Laboratory) o1);
                        return Unit.INSTANCE;
                     }
                  }
                  final class LaboratoryBookingAction extends Lambda implements Function1 {
                     LaboratoryBookingAction() {
                        super(1);
                     }

                     public final void invoke(Laboratory laboratory) {
                        LaboratoriesDirectoryActivity.Companion companion = LaboratoriesDirectoryActivity.companion;
                        // A null user leads to the clinic "registration temporarily unavailable"
                        // toast, the same text the clinic and doctor booking flows use.
                        User user = companion.findConsultantFor(laboratory);
                        Unit result;
                        if (user != null) {
                           FavouriteFragment fragment = FavouriteFragment.this;
                           companion.getConsultantAction().invoke(user, FavouriteFragment.access$getDirectoryViewModel$p(fragment), FavouriteFragment.access$getBookingViewModel$p(fragment));
                           result = Unit.INSTANCE;
                        } else {
                           result = null;
                        }
                        if (result == null) {
                           FragmentActivity activity = FavouriteFragment.this.requireActivity();
                           String string = FavouriteFragment.this.getString(R.string.clinic_registration_is_temporarily_unavailable);
                           ToastUtils.showToast$default(activity, string, 0, 2, null);
                        }
                     }

                     @Override
                     public Object invoke(Object o1) {
                        invoke((Laboratory) o1);
                        return Unit.INSTANCE;
                     }
                  }
                  final class LaboratoryFavouriteAction extends Lambda implements Function1 {
                     LaboratoryFavouriteAction() {
                        super(1);
                     }

                     public final void invoke(Laboratory it) {
                        FavouriteFragment.access$getFavouriteViewModel$p(FavouriteFragment.this).toggleLaboratoryFavourite(it.getId());
                     }

                     @Override
                     public Object invoke(Object o1) {
                        invoke((Laboratory) o1);
                        return Unit.INSTANCE;
                     }
                  }
                  // Callbacks are passed in the order open, chat, contacts, booking, favourite
                  // toggle, after the laboratory and three boolean flags.
                  items.add(new ObnoMexItem(laboratory, false, true, false, new LaboratoryOpenAction(), new LaboratoryChatAction(), new LaboratoryContactsAction(),
                          new LaboratoryBookingAction(), new LaboratoryFavouriteAction(), 8, null));
               }
            }
         // This is reached only if FavouriteTab gains a constant that is not handled above.
         default:
            throw new NoWhenBranchMatchedException();
      }
      // Only the doctors and coaches branches reach this line; the other two return from inside
      // their loops.
      return items;
   }

   /**
    * Shows the empty-state placeholder when the list is empty. A non-empty list hides the
    * placeholder.
    */
   private final void showEmptyIfNeeded(List<? extends Object> list) {
      if (list.isEmpty()) {
         View view = this._$_findCachedViewById(ViewIds.incNullCheck);
         ViewUtils.show(view);
      } else {
         View view = this._$_findCachedViewById(ViewIds.incNullCheck);
         ViewUtils.hide(view);
      }
   }

   /**
    * Replaces the adapter contents with newly built items. Groupie's update diffs them against the
    * current rows.
    */
   private final void handleList(List<? extends Object> list) {
      this.actionAdapter.update(this.toAdapterItems(list));
   }

   /**
    * Public static accessors that let the action classes in this package and the local classes
    * reach the private lazy getters. Calling one creates the view model if it does not exist yet.
    */
   public static final ChatViewModel access$getDirectoryViewModel$p(FavouriteFragment fragment) {
      return fragment.getDirectoryViewModel();
   }

   public static final ConsultationChatsViewModel access$getCoachViewModel$p(FavouriteFragment fragment) {
      return fragment.getCoachViewModel();
   }

   public static final ConsultationViewModel access$getBookingViewModel$p(FavouriteFragment fragment) {
      return fragment.getBookingViewModel();
   }

   public static final FavouriteViewModel access$getFavouriteViewModel$p(FavouriteFragment fragment) {
      return fragment.getFavouriteViewModel();
   }

   /**
    * Each getter forces its lazy delegate. The first call needs the fragment attached, because
    * Koin reads the fragment's ViewModelStore.
    */
   private final ChatViewModel getDirectoryViewModel() {
      return (ChatViewModel) this.directoryViewModel$delegate.getValue();
   }

   private final ConsultationChatsViewModel getCoachViewModel() {
      return (ConsultationChatsViewModel) this.coachViewModel$delegate.getValue();
   }

   private final ConsultationViewModel getBookingViewModel() {
      return (ConsultationViewModel) this.bookingViewModel$delegate.getValue();
   }

   private final FavouriteViewModel getFavouriteViewModel() {
      return (FavouriteViewModel) this.favouriteViewModel$delegate.getValue();
   }

   private final FavouriteTab getRole() {
      return (FavouriteTab) this.role$delegate.getValue();
   }

   /**
    * Fills the empty-state message and hint for the current role. For example, CLINICS_FAVOURITE
    * maps to case 2, giving the "you don't have selected clinics yet" message and the "add the
    * clinic you like" hint.
    */
   private final void initEmptyView() {
      TextView messageView = (TextView) this._$_findCachedViewById(ViewIds.nullCheckMess);
      FavouriteTab role = this.getRole();
      int[] mapping = WhenMappings.$EnumSwitchMapping$0;
      int messageRes;
      switch (mapping[role.ordinal()]) {
         case 1:
            messageRes = R.string.you_dont_have_selected_doctors_yet;
            break;
         case 2:
            messageRes = R.string.you_dont_have_selected_clinics_yet;
            break;
         case 3:
            messageRes = R.string.you_dont_have_selected_coaches_yet;
            break;
         case 4:
            messageRes = R.string.you_dont_have_selected_laboratories_yet;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }
      messageView.setText(this.getString(messageRes));
      TextView hintView = (TextView) this._$_findCachedViewById(ViewIds.nullCheckHint);
      int hintRes;
      // getRole returns the same cached value, so both switches pick the same case.
      switch (mapping[this.getRole().ordinal()]) {
         case 1:
            hintRes = R.string.add_the_doctor_you_like;
            break;
         case 2:
            hintRes = R.string.add_the_clinic_you_like;
            break;
         case 3:
            hintRes = R.string.add_the_coach_you_like;
            break;
         case 4:
            hintRes = R.string.add_the_laboratory_you_like;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }
      hintView.setText(this.getString(hintRes));
   }

   /**
    * Attaches the shared adapter and a vertical LinearLayoutManager. It runs only once the view
    * exists, because a RecyclerView missing from the view cache comes back null and the call then
    * throws NullPointerException.
    */
   private final void initRecycler() {
      int recyclerId = ViewIds.rvFavourite;
      ((RecyclerView) this._$_findCachedViewById(recyclerId)).setAdapter(this.actionAdapter);
      ((RecyclerView) this._$_findCachedViewById(recyclerId)).setLayoutManager(new LinearLayoutManager(this.requireContext()));
   }

   /**
    * Every observer is bound to the view lifecycle owner. LiveData therefore drops them when the
    * view is destroyed, and the next onViewCreated registers fresh ones without duplicates.
    */
   private final void initObservers() {
      BaseViewModel favouriteViewModel = this.getFavouriteViewModel();
      LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
      final class FavouriteLoadingAction extends Lambda implements Function1 {
         FavouriteLoadingAction() {
            super(1);
         }

         /**
          * Toggles the fragment's own progress bar from FavouriteViewModel's loading flag.
          */
         public final void invoke(boolean loading) {
            if (loading) {
               ProgressBar bar = (ProgressBar) FavouriteFragment.this._$_findCachedViewById(ViewIds.pbInFavourite);
               ViewUtils.show(bar);
            } else {
               ProgressBar bar = (ProgressBar) FavouriteFragment.this._$_findCachedViewById(ViewIds.pbInFavourite);
               ViewUtils.hide(bar);
            }
         }

         @Override
         public Object invoke(Object o1) {
            invoke(((Boolean) o1).booleanValue());
            return Unit.INSTANCE;
         }
      }
      final class FavouriteErrorAction extends Lambda implements Function1 {
         FavouriteErrorAction() {
            super(1);
         }

         /**
          * The Throwable is not inspected; a generic "check internet connection" toast is always
          * shown.
          */
         public final void invoke(Throwable it) {
            FragmentActivity activity = FavouriteFragment.this.requireActivity();
            String string = FavouriteFragment.this.getString(R.string.error_check_inet_connection);
            ToastUtils.showToast$default(activity, string, 0, 2, null);
         }

         @Override
         public Object invoke(Object o1) {
            invoke((Throwable) o1);
            return Unit.INSTANCE;
         }
      }
      // Handlers are passed as loading, error, then a result handler that does nothing.
      favouriteViewModel.observe(viewLifecycleOwner, new FavouriteLoadingAction(), new FavouriteErrorAction(), NoOpListStateAction.INSTANCE);
      FavouriteFragment fragment = this;
      // The list LiveData returned for this role feeds onFavouritesLoaded.
      this.getFavouriteViewModel().getFavourites(this.getRole()).observe(this.getViewLifecycleOwner(), result -> onFavouritesLoaded(fragment, result));
      this.getFavouriteViewModel().getFavouriteChanged().observe(this.getViewLifecycleOwner(), pair -> onFavouriteChanged(fragment, pair));
      this.getFavouriteViewModel().getFavouriteProgress().observe(this.getViewLifecycleOwner(), pair -> onFavouriteProgress(fragment, pair));
      SingleLiveEvent reloadEvent = this.getFavouriteViewModel().getReloadEvent();
      LifecycleOwner reloadOwner = this.getViewLifecycleOwner();
      // Each reload emission calls onReload, which requests the role's favourites again.
      reloadEvent.observe(reloadOwner, (Observer<Boolean>) reload -> onReload(fragment, reload));
      BaseViewModel directoryViewModel = this.getDirectoryViewModel();
      LifecycleOwner directoryOwner = this.getViewLifecycleOwner();
      final class ChatLoadingAction extends Lambda implements Function1 {
         ChatLoadingAction() {
            super(1);
         }

         public final void invoke(boolean loading) {
            // Calls show or dismiss on the host activity's getHostActivity() result. The host must
            // be an InjectedActivity or the cast throws ClassCastException.
            if (loading) {
               ((InjectedActivity) FavouriteFragment.this.requireActivity()).getHostActivity().show();
            } else {
               ((InjectedActivity) FavouriteFragment.this.requireActivity()).getHostActivity().dismiss();
            }
         }

         @Override
         public Object invoke(Object o1) {
            invoke(((Boolean) o1).booleanValue());
            return Unit.INSTANCE;
         }
      }
      final class ChatErrorAction extends Lambda implements Function1 {
         ChatErrorAction() {
            super(1);
         }

         public final void invoke(Throwable it) {
            FragmentActivity activity = FavouriteFragment.this.requireActivity();
            String string = FavouriteFragment.this.getString(R.string.error_check_inet_connection);
            ToastUtils.showToast$default(activity, string, 0, 2, null);
         }

         @Override
         public Object invoke(Object o1) {
            invoke((Throwable) o1);
            return Unit.INSTANCE;
         }
      }
      directoryViewModel.observe(directoryOwner, new ChatLoadingAction(), new ChatErrorAction(), NoOpResultAction.INSTANCE);
      SingleLiveEvent requestChat = this.getDirectoryViewModel().getDialogLiveData();
      LifecycleOwner requestChatOwner = this.getViewLifecycleOwner();
      // ChatViewModel's dialog event goes to onChatRequested, which opens the chat on success or
      // toasts the error.
      requestChat.observe(requestChatOwner, (Observer<Result>) result -> onChatRequested(fragment, result));
      ConsultationChatsViewModel coachViewModel = this.getCoachViewModel();
      LifecycleOwner coachOwner = this.getViewLifecycleOwner();
      final class CoachLoadingAction extends Lambda implements Function1 {
         CoachLoadingAction() {
            super(1);
         }

         public final void invoke(boolean loading) {
            // Same show and dismiss handling, driven by ConsultationChatsViewModel's loading flag.
            if (loading) {
               ((InjectedActivity) FavouriteFragment.this.requireActivity()).getHostActivity().show();
            } else {
               ((InjectedActivity) FavouriteFragment.this.requireActivity()).getHostActivity().dismiss();
            }
         }

         @Override
         public Object invoke(Object o1) {
            invoke(((Boolean) o1).booleanValue());
            return Unit.INSTANCE;
         }
      }
      final class CoachErrorAction extends Lambda implements Function1 {
         CoachErrorAction() {
            super(1);
         }

         public final void invoke(Throwable it) {
            FragmentActivity activity = FavouriteFragment.this.requireActivity();
            String string = FavouriteFragment.this.getString(R.string.error_check_inet_connection);
            ToastUtils.showToast$default(activity, string, 0, 2, null);
         }

         @Override
         public Object invoke(Object o1) {
            invoke((Throwable) o1);
            return Unit.INSTANCE;
         }
      }
      // Results of ConsultationChatsViewModel are ignored here; only loading and errors are
      // handled.
      coachViewModel.observe(coachOwner, new CoachLoadingAction(), new CoachErrorAction(), NoOpListResultAction.INSTANCE);
   }

   /**
    * Success replaces the rows first, then shows or hides the placeholder. An Error's payload must
    * be a String, or the cast throws ClassCastException, and it is shown as a toast. Other Result
    * types are ignored.
    */
   private static final void onFavouritesLoaded(FavouriteFragment fragment, Result result) {
      if (result instanceof Result.Success) {
         Result.Success success = (Result.Success) result;
         // getData must be a List whose elements match the role, as toAdapterItems expects.
         fragment.handleList((List) success.getData());
         fragment.showEmptyIfNeeded((List) success.getData());
      } else if (result instanceof Result.Error) {
         FragmentActivity activity = fragment.requireActivity();
         ToastUtils.showToast$default(activity, (String) ((Result.Error) result).getError(), 0, 2, null);
      }
   }

   /**
    * The pair holds an item id and a boolean. With pair (42, false) and a row of id 42 at index 3,
    * index 3 is removed and false is then passed to applyToItemById for any row still carrying id
    * 42. If the removal empties the adapter, the placeholder is shown. With no match nothing
    * changes.
    */
   private static final void onFavouriteChanged(FavouriteFragment fragment, Pair pair) {
      int count = fragment.actionAdapter.getItemCount();
      int index = 0;
      while (true) {
         if (index >= count) {
            return;
         }
         // Item.getId() is a long and the id is widened for the comparison; the scan stops at the
         // first match.
         if (fragment.actionAdapter.getItem(index).getId() == ((Number) pair.getFirst()).intValue()) {
            fragment.actionAdapter.removeGroupAtAdapterPosition(index);
            Companion companion = Companion;
            GroupAdapter<GroupieViewHolder> adapter = fragment.actionAdapter;
            final class FavouriteUpdate extends Lambda implements Function1 {
               FavouriteUpdate() {
                  super(1);
               }

               public final void invoke(DirectoryItem fav) {
                  fav.setFavourite((Boolean) pair.getSecond());
               }

               @Override
               public Object invoke(Object o1) {
                  invoke((DirectoryItem) o1);
                  return Unit.INSTANCE;
               }
            }
            companion.applyToItemById(adapter, pair, new FavouriteUpdate());
            // Only the emptying case is handled here; the placeholder is never hidden by this
            // path.
            if (fragment.actionAdapter.getItemCount() == 0) {
               View view = fragment._$_findCachedViewById(ViewIds.incNullCheck);
               ViewUtils.show(view);
            }
            return;
         }
         index++;
      }
   }

   /**
    * Sets the checked state from the pair's boolean on the row whose item id equals the pair's
    * first value. applyToItemById also rebinds that row; no matching id means no change.
    */
   private static final void onFavouriteProgress(FavouriteFragment fragment, Pair pair) {
      Companion companion = Companion;
      GroupAdapter<GroupieViewHolder> adapter = fragment.actionAdapter;
      final class ProgressUpdate extends Lambda implements Function1 {
         ProgressUpdate() {
            super(1);
         }

         public final void invoke(DirectoryItem fav) {
            fav.setChecked((Boolean) pair.getSecond());
         }

         @Override
         public Object invoke(Object o1) {
            invoke((DirectoryItem) o1);
            return Unit.INSTANCE;
         }
      }
      companion.applyToItemById(adapter, pair, new ProgressUpdate());
   }

   /**
    * The event value is ignored; any emission reloads the current role.
    */
   private static final void onReload(FavouriteFragment fragment, Boolean reload) {
      fragment.getFavouriteViewModel().loadFavourites(fragment.getRole());
   }

   /**
    * On success it reads the conversation UUID and the user from the ChatInfo and starts
    * ActiveChatActivity from the host activity. An Error's payload is cast to String and toasted.
    */
   private static final void onChatRequested(FavouriteFragment fragment, Result result) {
      if (result instanceof Result.Success) {
         ActiveChatActivity.Companion companion = ActiveChatActivity.Companion;
         FragmentActivity activity = fragment.requireActivity();
         Result.Success success = (Result.Success) result;
         String uuid = ((ChatInfo) success.getData()).getConversation().getUUID();
         ActiveChatActivity.Companion.start$default(companion, activity, uuid, ((ChatInfo) success.getData()).getUser(), null, 8, null);
      } else if (result instanceof Result.Error) {
         FragmentActivity activity = fragment.requireActivity();
         ToastUtils.showToast$default(activity, (String) ((Result.Error) result).getError(), 0, 2, null);
      }
   }

   public void _$_clearFindViewByIdCache() {
      this._$_findViewCache.clear();
   }

   /**
    * Returns the cached view when present. Otherwise it searches under getView() and caches the
    * result only when found. It returns null before the view exists or for an unknown id, so a
    * miss is looked up again on the next call.
    */
   public View _$_findCachedViewById(int id) {
      Map<Integer, View> cache = this._$_findViewCache;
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
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.fragment_favourite, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing here drops references to the destroyed views; without it a recreated view would
      // be served views from the old hierarchy.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The adapter is attached first. Observers need the view lifecycle owner, which exists only
      // once the view is created. The load is requested last, after all handlers are in place.
      this.initRecycler();
      this.initObservers();
      this.initEmptyView();
      this.getFavouriteViewModel().loadFavourites(this.getRole());
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Stores the role under the key RoleProvider reads. A null role is stored as null, and the
       * fragment then shows the doctors tab.
       */
      public final FavouriteFragment getInstance(FavouriteTab role) {
         FavouriteFragment fragment = new FavouriteFragment();
         Bundle bundle = new Bundle();
         bundle.putSerializable("CONSULTANT_CHAT_ROLE", role);
         fragment.setArguments(bundle);
         return fragment;
      }

      /**
       * Walks the adapter and applies action to the first item whose getItemId equals the pair's
       * first value, then notifies that position so it rebinds. Each item inspected must be a
       * DirectoryItem, or the cast throws ClassCastException.
       */
      public final void applyToItemById(GroupAdapter<GroupieViewHolder> adapter, Pair<Integer, Boolean> pair, Function1<? super DirectoryItem, Unit> action) {
         int count = adapter.getItemCount();
         for (int i = 0; i < count; i++) {
            DirectoryItem item = (DirectoryItem) adapter.getItem(i);
            // Without a match the adapter is left untouched and no notification is sent.
            if (item.getItemId() == ((Number) pair.getFirst()).intValue()) {
               action.invoke(item);
               adapter.notifyItemChanged(i);
               return;
            }
         }
      }
   }

   /**
    * Maps enum ordinals to fixed case numbers 1 to 4 for initEmptyView, so reordering
    * FavouriteTab does not change which strings are shown.
    */
   public static final class WhenMappings {
      public static final int[] $EnumSwitchMapping$0;

      static {
         // Sized to the number of enum constants. Any constant not set here stays 0, which sends
         // initEmptyView's switches to their throwing default branch.
         int[] mapping = new int[FavouriteTab.values().length];
         mapping[FavouriteTab.DOCTORS_FAVOURITE.ordinal()] = 1;
         mapping[FavouriteTab.CLINICS_FAVOURITE.ordinal()] = 2;
         mapping[FavouriteTab.COACHES_FAVOURITE.ordinal()] = 3;
         mapping[FavouriteTab.LABORATORIES_FAVOURITE.ordinal()] = 4;
         $EnumSwitchMapping$0 = mapping;
      }
   }
}
