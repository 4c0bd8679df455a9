/*
 * Groupie list row that shows one BindResponse in the item_patient layout: a request-status icon,
 * the patient's avatar, name, description and address, plus a click handler that passes the bind
 * back to its owner. Each missing patient field falls back to an empty string and then to a fixed
 * placeholder text, and every view is set on each bind, so a recycled row keeps no earlier state.
 */
package app.ui.patient;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.ViewIds;
import app.util2.StringDateKt;
import app.util2.ViewUtils;

import com.bumptech.glide.Glide;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util2.StringUtilsKt;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 *   单个病人对应档案 - 患者条目
 */
//item_patient
public final class PatientBindItem extends Item {
    private final BindResponse bind;
    private final Function1<BindResponse, Unit> onClick;

    /**
     * The callback is stored under a narrowed type; it is invoked only from the row's click
     * listener, with this item's bind.
     */
    public PatientBindItem(BindResponse bind, Function1<? super BindResponse, Unit> click) {
        super();
        Intrinsics.checkNotNullParameter(bind, "bind");
        Intrinsics.checkNotNullParameter(click, "click");
        this.bind = bind;
        this.onClick = (Function1<BindResponse, Unit>) click;
    }

    private static final void onItemClicked(PatientBindItem this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClick.invoke(this$0.bind);
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // Without an initiator the status icon is hidden; otherwise its image follows isAccepted
        // (null for in progress, false for declined, true for accepted) and it is made visible
        // again, because a recycled row may have hidden it.
        if (bind.getInitiator() == null) {
            ImageView iv = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientChecked);
            Intrinsics.checkNotNullExpressionValue(iv, "ivPatientChecked");
            ViewUtils.gone(iv);
        } else {
            Boolean isAccepted = bind.isAccepted();
            if (isAccepted == null) {
                ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientChecked)).setImageResource(R.drawable.ic_request_in_progress);
            } else if (Intrinsics.areEqual(isAccepted, Boolean.FALSE)) {
                ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientChecked)).setImageResource(R.drawable.ic_request_declined);
            } else if (Intrinsics.areEqual(isAccepted, Boolean.TRUE)) {
                ((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientChecked)).setImageResource(R.drawable.ic_request_accepted);
            }
            ImageView iv = (ImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientChecked);
            Intrinsics.checkNotNullExpressionValue(iv, "ivPatientChecked");
            ViewUtils.visible(iv);
        }

        User patientAvatar = bind.getPatient();
        String avUrl;
        if (patientAvatar == null || (avUrl = patientAvatar.getAvatar()) == null) {
            avUrl = "";
        }
        boolean hasAvatar = avUrl.length() > 0;
        // Glide loads the converted URL when an avatar string exists; otherwise the row's pending
        // or finished load is cleared before the placeholder is set, so a recycled row cannot
        // show, or later receive, a previous patient's image.
        if (hasAvatar) {
            Glide.with((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientAvatar))
                    .load(StringDateKt.toUrl(avUrl))
                    .into((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientAvatar));
        } else {
            Glide.with((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientAvatar))
                    .clear((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientAvatar));
            ((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivPatientAvatar)).setImageResource(R.drawable.ic_avatar_placeholder);
        }

        User nameObj = bind.getPatient();
        String lastName;
        if (nameObj == null || (lastName = nameObj.getLastName()) == null) {
            lastName = "";
        }
        User firstNameObj = bind.getPatient();
        String firstName;
        if (firstNameObj == null || (firstName = firstNameObj.getFirstName()) == null) {
            firstName = "";
        }
        User middleNameObj = bind.getPatient();
        String middleName;
        if (middleNameObj == null || (middleName = middleNameObj.getMiddleName()) == null) {
            middleName = "";
        }
        // Parts are joined with single spaces whether or not they are empty: last name L and first
        // name F with no middle name give "L F " with a trailing space, and an entirely missing
        // name gives two spaces before the isBlank check.
        String fullName = lastName + " " + firstName + " " + middleName;
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvPatientName))
                .setText(StringUtilsKt.isBlank(fullName) ? "\u0424\u0418\u041e \u043d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u044b" : fullName);

        // Description follows the same null-to-empty fallback as the name, with its own
        // placeholder text.
        User patient = bind.getPatient();
        String description;
        if (patient == null || (description = patient.getDescription()) == null) {
            description = "";
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvPatientDescription))
                .setText(StringUtilsKt.isBlank(description)
                        ? "\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u043d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u043e"
                        : description);

        // Address uses the same fallback; after it the click listener is replaced on every bind,
        // so it refers to the item currently shown in this row.
        String address = "";
        User patient2 = bind.getPatient();
        if (patient2 != null) {
            String address2 = patient2.getAddress();
            if (address2 != null) {
                address = address2;
            }
        }
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.tvPatientAddress))
                .setText(StringUtilsKt.isBlank(address) ? "\u0410\u0434\u0440\u0435\u0441 \u043d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d"
                        : address);
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clPatient)).setOnClickListener(view -> onItemClicked(this, view));
    }

    @Override
    public long getId() {
        // The bind id becomes the item id, which Groupie uses to match rows when the adapter is
        // updated.
        return bind.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_patient;
    }
}
