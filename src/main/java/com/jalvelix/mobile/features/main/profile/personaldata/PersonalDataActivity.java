/*
 * Shows and edits the user's profile as a Groupie list and saves it through PersonalDataViewModel.
 * onCreate wires the views, registers observers and asks the view model for the profile. Each User
 * that arrives goes through applyUser, which redraws the avatar and rebuilds the list from
 * scratch; after an error, the cached user from chat settings takes that path instead. List items
 * report edits through small listener classes that write into the activity's fields, and the save
 * button sends those fields in one updatePersonalData call. Picking an avatar goes from a storage
 * permission request to a gallery pick and a file lookup, and then hands the file to the view
 * model.
 */
package com.jalvelix.mobile.features.main.profile.personaldata;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.allergy.Allergy;
import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.DialogUtilsKt;
import app.personaldata.BirthDateItem;
import app.personaldata.PersonalDataViewModel;
import app.personaldata.PriceItem;
import app.personaldata.TextItem;
import app.util.AdapterExtensions;
import app.util2.ImageLoader;
import app.util2.StringDateKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles;

import de.hdodenhof.circleimageview.CircleImageView;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalDataActivity extends InjectedActivity {
    /**
     * Views found by findCachedView, keyed by id; entries are added on first lookup and never
     * removed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * StoreProvider builds the view model on the first getViewModel call. NONE mode uses no
     * locking, so it must only be read from one thread, as the UI callbacks here are.
     */
    private final Lazy<PersonalDataViewModel> viewModelLazy;
    private final GroupAdapter<GroupieViewHolder> personalDataAdapter;
    /**
     * Editable profile values. The listener classes overwrite them as the user types or picks, and
     * onSaveClick sends whatever they hold at that moment.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private String birthDate;
    private String documentNumber;
    private List<Allergy> allergies;
    private String address;
    private String about;
    private float onlinePrice;
    private float offlinePrice;

    /**
     * Seeds every editable field from chat settings, so a save without edits resends the stored
     * values.
     */
    public PersonalDataActivity() {
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreProvider(this, null, new ScopeProvider(this), null));
        this.personalDataAdapter = new GroupAdapter<>();
        this.firstName = this.getChatSettings().getFirstName();
        this.middleName = this.getChatSettings().getMiddleName();
        this.lastName = this.getChatSettings().getLastName();
        this.birthDate = this.getChatSettings().getBirthDate();
        // documentNumber is filled from getChronicIllness and, like allergies, is never reassigned
        // in this class, so every save sends it unchanged.
        this.documentNumber = this.getChatSettings().getChronicIllness();
        this.allergies = this.getChatSettings().getAllergies();
        this.address = this.getChatSettings().getAddress();
        this.about = this.getChatSettings().getDescription();
        this.onlinePrice = this.getChatSettings().getPriceFirstOnline();
        this.offlinePrice = this.getChatSettings().getPriceFirstOffline();
    }

    /**
     * Clearing before binding keeps repeated results, such as a load followed by an error
     * fallback, from stacking a second copy of every row.
     */
    private final void applyUser(User user) {
        this.updateAvatar(user);
        this.personalDataAdapter.clear();
        this.bindItems(user);
    }

    // Resolves the file path behind a content URI through the media store's data column.
    private final File getFileFromUri(Uri uri) {
        String[] projection = new String[]{"_data"};
        // Only the "_data" column is queried. A null cursor, or one with no rows, makes the method
        // return null, and the cursor is closed on both the row and no-row paths.
        Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
                return new File(string);
            }
            cursor.close();
        }
        return null;
    }

    /**
     * These static accessors let the listener classes and BirthDatePickedListener reach the
     * adapter, the view model and the private fields.
     */
    public static final GroupAdapter getAdapter(PersonalDataActivity personalDataActivity) {
        return personalDataActivity.personalDataAdapter;
    }

    public static final PersonalDataViewModel getViewModelOf(PersonalDataActivity personalDataActivity) {
        return personalDataActivity.getViewModel();
    }

    public static final void setAddress(PersonalDataActivity personalDataActivity, String string) {
        personalDataActivity.address = string;
    }

    public static final void setBirthDate(PersonalDataActivity personalDataActivity, String string) {
        personalDataActivity.birthDate = string;
    }

    public static final void setAbout(PersonalDataActivity personalDataActivity, String string) {
        personalDataActivity.about = string;
    }

    public static final void setFirstName(PersonalDataActivity personalDataActivity, String string) {
        personalDataActivity.firstName = string;
    }

    public static final void setLastName(PersonalDataActivity personalDataActivity, String string) {
        personalDataActivity.lastName = string;
    }

    public static final void setMiddleName(PersonalDataActivity personalDataActivity, String string) {
        personalDataActivity.middleName = string;
    }

    public static final void setOnlinePrice(PersonalDataActivity personalDataActivity, float f) {
        personalDataActivity.onlinePrice = f;
    }

    public static final void setOfflinePrice(PersonalDataActivity personalDataActivity, float f) {
        personalDataActivity.offlinePrice = f;
    }

    public static final void applyUserTo(PersonalDataActivity personalDataActivity, User user) {
        personalDataActivity.applyUser(user);
    }

    private final void addAboutSection(User user) {
        // The about block is added only for non-patients, by bindItems; a null description shows
        // as an empty field.
        AdapterExtensions.addIndexedItem(this.personalDataAdapter, R.string.about_me);
        String string = user.getDescription();
        if (string == null) {
            string = "";
        }

        this.personalDataAdapter.add(new TextItem(string, R.string.small_text, false, new AboutListener(this)));
        AdapterExtensions.addSizedItem(this.personalDataAdapter, R.string.doctor_about_me_help);
    }

    private final void addContactSection(User user) {
        // A user whose role string is exactly "doctor" gets no contact block, so the address sent
        // on save stays the value seeded in the constructor.
        if (Intrinsics.areEqual(user.getRole(), "doctor")) {
            return;
        }
        AdapterExtensions.addIndexedItem(this.personalDataAdapter, R.string.contact_details);
        String string = user.getAddress();
        if (string == null) {
            string = "";
        }

        this.personalDataAdapter.add(new TextItem(string, R.string.address, false, new AddressListener(this)));
    }

    /**
     * Adds surname, name and patronymic rows, showing null parts as empty text, then a birth-date
     * row for any role other than "doctor". The boolean argument is true for surname and name but
     * follows isPatient for the patronymic.
     */
    private final void addNameSection(User user) {
        GroupAdapter<GroupieViewHolder> itemAdapter = this.personalDataAdapter;
        String string = user.getLastName();
        if (string == null) {
            string = "";
        }

        itemAdapter.add(new TextItem(string, R.string.surname, true, new LastNameListener(this)));
        itemAdapter = this.personalDataAdapter;
        string = user.getFirstName();
        if (string == null) {
            string = "";
        }

        itemAdapter.add(new TextItem(string, R.string.name, true, new FirstNameListener(this)));
        itemAdapter = this.personalDataAdapter;
        string = user.getMiddleName();
        if (string == null) {
            string = "";
        }

        itemAdapter.add(new TextItem(string, R.string.patronymic, this.getCallManager().isPatient(), new MiddleNameListener(this)));
        if (!Intrinsics.areEqual(user.getRole(), "doctor")) {
            GroupAdapter<GroupieViewHolder> itemAdapter2 = this.personalDataAdapter;
            CharSequence charSequence = user.getBirthDate();
            string = !(charSequence == null || charSequence.length() == 0) ? StringDateKt.toDotDate(user.getBirthDate()) : this.getString(R.string.birth_date);
            charSequence = user.getBirthDate();
            itemAdapter2.add(new BirthDateItem(string, !(charSequence == null || charSequence.length() == 0) ? R.color.colorBlack : R.color.colorGray, new BirthDateClickListener(this)));
        }
    }

    private final void addPersonalSection(User user) {
        AdapterExtensions.addIndexedItem(this.personalDataAdapter, R.string.personal_data);
        this.addNameSection(user);
    }

    private final void addPriceSection(User user) {
        AdapterExtensions.addIndexedItem(this.personalDataAdapter, R.string.consultations_price);
        GroupAdapter<GroupieViewHolder> itemAdapter = this.personalDataAdapter;
        Float f = user.getPriceFirstOnlineConsultation();
        // A null price becomes "0"; otherwise Float.toString is used, so 150f shows as "150.0".
        String string = f == null ? null : f.toString();
        if (string == null) {
            string = "0";
        }

        itemAdapter.add(new PriceItem(string, R.string.zero, R.string.online_type, true, new OnlinePriceListener(this)));
        itemAdapter = this.personalDataAdapter;
        Float f2 = user.getPriceFirstOfflineConsultation();
        string = f2 == null ? null : f2.toString();
        if (string == null) {
            string = "0";
        }

        itemAdapter.add(new PriceItem(string, R.string.zero, R.string.offline_type, false, new OfflinePriceListener(this)));
    }

    private final PersonalDataViewModel getViewModel() {
        return (PersonalDataViewModel)this.viewModelLazy.getValue();
    }

    private final void setupRecycler() {
        ((RecyclerView)this.findCachedView(ViewIds.rvPersonalData)).setAdapter(this.personalDataAdapter);
    }

    /**
     * The row order is fixed. Personal data comes first, then a default item. Non-patients then
     * get about, another default item and prices, while patients get one extra default item
     * instead. After that come one more default item, contacts unless chat settings mark a doctor,
     * and two trailing default items.
     */
    private final void bindItems(User user) {
        this.addPersonalSection(user);
        AdapterExtensions.addDefaultItem(this.personalDataAdapter);
        if (!this.getCallManager().isPatient()) {
            this.addAboutSection(user);
            AdapterExtensions.addDefaultItem(this.personalDataAdapter);
            this.addPriceSection(user);
        } else {
            AdapterExtensions.addDefaultItem(this.personalDataAdapter);
        }
        AdapterExtensions.addDefaultItem(this.personalDataAdapter);
        if (!this.getChatSettings().isDoctor()) {
            this.addContactSection(user);
        }
        AdapterExtensions.addDefaultItem(this.personalDataAdapter);
        AdapterExtensions.addDefaultItem(this.personalDataAdapter);
    }

    /**
     * Views are fetched through findCachedView, so this must run after setContentView; before it,
     * the lookups return null and setOnClickListener throws NullPointerException.
     */
    private final void setupClicks() {
        ((ImageView)this.findCachedView(ViewIds.ivAvatar)).setOnClickListener(view -> onAvatarClick(this, view));
        ((ImageView)this.findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClick(this, view));
        ((ImageView)this.findCachedView(ViewIds.ivSave)).setOnClickListener(view -> onSaveClick(this, view));
    }

    private static final void onAvatarClick(PersonalDataActivity personalDataActivity, View view) {
        personalDataActivity.pickAvatar();
    }

    private static final void onBackClick(PersonalDataActivity personalDataActivity, View view) {
        personalDataActivity.finish();
    }

    /**
     * Sends the user id and role from chat settings together with the ten edited fields in one
     * request; the outcome arrives through getProfileResult.
     */
    private static final void onSaveClick(PersonalDataActivity personalDataActivity, View view) {
        PersonalDataViewModel personalDataViewModel = personalDataActivity.getViewModel();
        int n = personalDataActivity.getChatSettings().getId();
        UserRoles userRoles = personalDataActivity.getChatSettings().getRole();
        String string = personalDataActivity.firstName;
        String string2 = personalDataActivity.middleName;
        String string3 = personalDataActivity.lastName;
        String string4 = personalDataActivity.birthDate;
        String string5 = personalDataActivity.documentNumber;
        List<Allergy> list = personalDataActivity.allergies;
        String string6 = personalDataActivity.address;
        String string7 = personalDataActivity.about;
        // Prices are sent as text from String.valueOf, so 1500f goes out as "1500.0".
        String string8 = String.valueOf(personalDataActivity.onlinePrice);
        String string9 = String.valueOf(personalDataActivity.offlinePrice);
        personalDataViewModel.updatePersonalData(n, userRoles, string, string2, string3, string4, string5, list, string6, string7, string8, string9);
    }

    private final void observeViewModel() {
        // Loading, error and User results go to the three observer classes. Each of the two
        // LiveData streams below shows its own error text as a toast.
        this.getViewModel().observe(this, new LoadingObserver(this), new ErrorObserver(this), new ResultObserver(this));
        this.getViewModel().getProfileResult().observe(this, result -> onProfileResult(this, result));
        this.getViewModel().getAvatarResult().observe(this, result -> onAvatarResult(this, result));
    }

    /**
     * A Success closes the screen. An Error shows its String error as a toast and keeps the screen
     * and the edited fields as they are.
     */
    private static final void onProfileResult(PersonalDataActivity personalDataActivity, Result result) {
        if (result instanceof Result.Success) {
            personalDataActivity.finish();
        } else if (result instanceof Result.Error) {
            ToastUtils.showToast$default(personalDataActivity, (String)((Result.Error)result).getError(), 0, 2, null);
        }
    }

    private static final void onAvatarResult(PersonalDataActivity personalDataActivity, Result result) {
        if (result instanceof Result.Success) {
            // A successful result carries a User whose avatar is drawn at once, without rebuilding
            // the list.
            personalDataActivity.updateAvatar((User)((Result.Success)result).getData());
        } else if (result instanceof Result.Error) {
            ToastUtils.showToast$default(personalDataActivity, (String)((Result.Error)result).getError(), 0, 2, null);
        }
    }

    private final void pickAvatar() {
        // 0 is PackageManager.PERMISSION_GRANTED. With the permission, the gallery pick starts
        // under request code 1000. Without it, the permission is requested under 1001, and
        // onRequestPermissionsResult calls this method again once it is granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            intent.setType("image/*");
            this.startActivityForResult(intent, 1000);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
        }
    }

    private final void loadAvatar(User user) {
        // Hides the camera icon before loading; the loader's two callbacks then decide which
        // camera view ends up visible.
        ImageView imageView = (ImageView)this.findCachedView(ViewIds.ivPhotoCamera);
        ViewUtils.hide(imageView);
        ImageView imageView2 = (ImageView)this.findCachedView(ViewIds.ivAvatar);
        ImageLoader.loadImageWithCallbacks(imageView2, UserKt.getAvatarAbsolutePath(user), new PlaceholderShown(this), new PhotoShown(this), R.drawable.ic_avatar_placeholder);
    }

    /**
     * A null or empty avatar skips loading. The placeholder is set directly, with
     * civProfilePhotoCamera shown and ivPhotoCamera hidden.
     */
    private final void updateAvatar(User user) {
        CharSequence charSequence = user.getAvatar();
        if (charSequence == null || charSequence.length() == 0) {
            ((ImageView)this.findCachedView(ViewIds.ivAvatar)).setImageResource(R.drawable.ic_avatar_placeholder);
            CircleImageView circleImageView = (CircleImageView)this.findCachedView(ViewIds.civProfilePhotoCamera);
            ViewUtils.show(circleImageView);
            ImageView imageView = (ImageView)this.findCachedView(ViewIds.ivPhotoCamera);
            ViewUtils.hide(imageView);
            return;
        }
        this.loadAvatar(user);
    }

    /**
     * Looks a view up by id once and reuses it. Only non-null results are stored, so an id absent
     * from the layout is searched again on every call and still returns null.
     */
    public View findCachedView(int n) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(n);
        view = view2;
        if (view2 == null) {
            view2 = this.findViewById(n);
            view = view2;
            if (view2 != null) {
                map.put(n, view2);
                view = view2;
            }
        }

        return view;
    }

    @Override
    protected void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n == 1000) {
            // -1 is Activity.RESULT_OK; a cancelled pick returns here with nothing done.
            if (n2 != -1) {
                return;
            }
            // A null Intent, or one without data, ends the handling without any message.
            Uri uri = intent != null ? intent.getData() : null;
            if (uri != null) {
                File file = this.getFileFromUri(uri);
                // The file may be null when the path could not be resolved. The pick is then
                // ignored, since both dialog callbacks require a file.
                if (file != null) {
                    ToastUtils.runOrElse(new AvatarSaved(this, file), new AvatarFailed(this, file));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must come first, because setupClicks and setupRecycler look views up
        // through findCachedView.
        this.setContentView(R.layout.activity_personal_data);
        this.setupClicks();
        this.setupRecycler();
        this.observeViewModel();
        // The observers are registered before the profile is requested, so the load's loading,
        // error and result values reach them and the list gets built.
        this.getViewModel().getPersonalData(this.getChatSettings().getId(), this.getChatSettings().getRole());
    }

    @Override
    public void onRequestPermissionsResult(int n, String[] stringArray, int[] nArray) {
        super.onRequestPermissionsResult(n, stringArray, nArray);
        // An empty result array, which Android delivers when the request is cancelled, fails the
        // length check. So does any first result other than PERMISSION_GRANTED (0).
        if (n == 1001 && nArray.length > 0 && nArray[0] == 0) {
            this.pickAvatar();
        }
    }

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * This listener and the four after it each copy one text field's new value into the matching
     * activity field, without checking or trimming it.
     */
    private static final class AboutListener extends Lambda<Unit> implements Function1<String, Unit> {
        private final PersonalDataActivity activity;

        AboutListener(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(String it) {
            PersonalDataActivity.setAbout(this.activity, it);
            return Unit.INSTANCE;
        }
    }

    private static final class AddressListener extends Lambda<Unit> implements Function1<String, Unit> {
        private final PersonalDataActivity activity;

        AddressListener(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(String it) {
            PersonalDataActivity.setAddress(this.activity, it);
            return Unit.INSTANCE;
        }
    }

    private static final class LastNameListener extends Lambda<Unit> implements Function1<String, Unit> {
        private final PersonalDataActivity activity;

        LastNameListener(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(String it) {
            PersonalDataActivity.setLastName(this.activity, it);
            return Unit.INSTANCE;
        }
    }

    private static final class FirstNameListener extends Lambda<Unit> implements Function1<String, Unit> {
        private final PersonalDataActivity activity;

        FirstNameListener(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(String it) {
            PersonalDataActivity.setFirstName(this.activity, it);
            return Unit.INSTANCE;
        }
    }

    private static final class MiddleNameListener extends Lambda<Unit> implements Function1<String, Unit> {
        private final PersonalDataActivity activity;

        MiddleNameListener(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(String it) {
            PersonalDataActivity.setMiddleName(this.activity, it);
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens the date picker from showDatePicker; the chosen Calendar goes to
     * BirthDatePickedListener.
     */
    private static final class BirthDateClickListener extends Lambda<Unit> implements Function0<Unit> {
        private final PersonalDataActivity activity;

        BirthDateClickListener(PersonalDataActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Unit invoke() {
            PersonalDataActivity activity = this.activity;
            DialogUtilsKt.showDatePicker(activity, new BirthDatePickedListener(activity));
            return Unit.INSTANCE;
        }
    }

    private static final class OnlinePriceListener extends Lambda<Unit> implements Function1<String, Unit> {
        private final PersonalDataActivity activity;

        OnlinePriceListener(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(String it) {
            // Float.parseFloat throws NumberFormatException for text that is not a number,
            // including "". Such text leaves the last valid price in place.
            try {
                PersonalDataActivity.setOnlinePrice(this.activity, Float.parseFloat(it));
            } catch (NumberFormatException ignored) {
            }
            return Unit.INSTANCE;
        }
    }

    private static final class OfflinePriceListener extends Lambda<Unit> implements Function1<String, Unit> {
        private final PersonalDataActivity activity;

        OfflinePriceListener(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(String it) {
            // Same rule as the online price: unparsable text keeps the previous offline price.
            try {
                PersonalDataActivity.setOfflinePrice(this.activity, Float.parseFloat(it));
            } catch (NumberFormatException ignored) {
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Calls show on getHostActivity while the view model reports true and dismiss when it reports
     * false.
     */
    private static final class LoadingObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
        private final PersonalDataActivity activity;

        LoadingObserver(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(Boolean loading) {
            if (loading) {
                this.activity.getHostActivity().show();
            } else {
                this.activity.getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
        }
    }

    private static final class ErrorObserver extends Lambda<Unit> implements Function1<Throwable, Unit> {
        private final PersonalDataActivity activity;

        ErrorObserver(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(Throwable it) {
            // A thrown error falls back to the user cached in chat settings, so the list is still
            // built, then shows the connection error toast.
            PersonalDataActivity activity = this.activity;
            PersonalDataActivity.applyUserTo(activity, activity.getChatSettings().getUser());
            String string = activity.getString(R.string.error_check_inet_connection);
            ToastUtils.showToast$default(activity, string, 0, 2, null);
            return Unit.INSTANCE;
        }
    }

    /**
     * On Success, the list is rebuilt from the returned User. On Error, it falls back to the
     * cached user as ErrorObserver does and shows the Error's text as a toast.
     */
    private static final class ResultObserver extends Lambda<Unit> implements Function1<Result<User, String>, Unit> {
        private final PersonalDataActivity activity;

        ResultObserver(PersonalDataActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public Unit invoke(Result<User, String> it) {
            if (it instanceof Result.Success) {
                PersonalDataActivity.applyUserTo(this.activity, (User)((Result.Success)it).getData());
            } else if (it instanceof Result.Error) {
                PersonalDataActivity activity = this.activity;
                PersonalDataActivity.applyUserTo(activity, activity.getChatSettings().getUser());
                ToastUtils.showToast$default(this.activity, (String)((Result.Error)it).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Shows ivPhotoCamera and hides civProfilePhotoCamera; PhotoShown does the reverse.
     */
    private static final class PlaceholderShown extends Lambda<Unit> implements Function0<Unit> {
        private final PersonalDataActivity activity;

        PlaceholderShown(PersonalDataActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Unit invoke() {
            ImageView imageView = (ImageView)this.activity.findCachedView(ViewIds.ivPhotoCamera);
            ViewUtils.show(imageView);
            CircleImageView circleImageView = (CircleImageView)this.activity.findCachedView(ViewIds.civProfilePhotoCamera);
            ViewUtils.hide(circleImageView);
            return Unit.INSTANCE;
        }
    }

    private static final class PhotoShown extends Lambda<Unit> implements Function0<Unit> {
        private final PersonalDataActivity activity;

        PhotoShown(PersonalDataActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Unit invoke() {
            CircleImageView circleImageView = (CircleImageView)this.activity.findCachedView(ViewIds.civProfilePhotoCamera);
            ViewUtils.show(circleImageView);
            ImageView imageView = (ImageView)this.activity.findCachedView(ViewIds.ivPhotoCamera);
            ViewUtils.hide(imageView);
            return Unit.INSTANCE;
        }
    }

    /**
     * Uploads the picked file with the user's id and role from chat settings. checkNotNull throws
     * NullPointerException on a null file, which onActivityResult never passes in.
     */
    private static final class AvatarSaved extends Lambda<Unit> implements Function0<Unit> {
        private final PersonalDataActivity activity;
        private final File file;

        AvatarSaved(PersonalDataActivity activity, File file) {
            super(0);
            this.activity = activity;
            this.file = file;
        }

        @Override
        public Unit invoke() {
            PersonalDataViewModel viewModel = PersonalDataActivity.getViewModelOf(this.activity);
            int userId = this.activity.getChatSettings().getId();
            UserRoles roles = this.activity.getChatSettings().getRole();
            File file = this.file;
            Intrinsics.checkNotNull(file);
            viewModel.uploadAvatar(userId, roles, file);
            return Unit.INSTANCE;
        }
    }

    /**
     * Hands the file to changeAvatar without an id or role, unlike AvatarSaved.
     */
    private static final class AvatarFailed extends Lambda<Unit> implements Function0<Unit> {
        private final PersonalDataActivity activity;
        private final File file;

        AvatarFailed(PersonalDataActivity activity, File file) {
            super(0);
            this.activity = activity;
            this.file = file;
        }

        @Override
        public Unit invoke() {
            PersonalDataViewModel viewModel = PersonalDataActivity.getViewModelOf(this.activity);
            File file = this.file;
            Intrinsics.checkNotNull(file);
            viewModel.changeAvatar(file);
            return Unit.INSTANCE;
        }
    }
}
