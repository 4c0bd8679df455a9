/*
 * Renders one coach as a row in a Groupie list, reusing the doctor item layout, and reports taps
 * through the callback given at construction. bind fills the avatar, name and address each time
 * the row is shown. getId ties the row to the coach id, so list updates can match old and new
 * rows.
 */
package coaches;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.attrs.ViewIds;
import com.bumptech.glide.Glide;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;
import de.hdodenhof.circleimageview.CircleImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.util2.StringDateKt;
import app.util2.ViewUtils;

public final class CoachItem extends Item {
    private final Coach coach;
    private final Function1<Coach, Unit> click;

    public CoachItem(Coach coach2, Function1<? super Coach, Unit> click2) {
        Intrinsics.checkNotNullParameter(coach2, "coach");
        Intrinsics.checkNotNullParameter(click2, "click");
        this.coach = coach2;
        this.click = (Function1<Coach, Unit>) click2;
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor;
    }

    @Override
    public long getId() {
        return this.coach.getId();
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The layout's checked marker is hidden for every coach row.
        ViewUtils.hide((ImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorChecked));
        // An empty avatar path selects the placeholder; the else branch also matters because
        // recycled rows would otherwise keep the previous coach's picture.
        if (this.coach.getAvatar().length() > 0) {
            Glide.with((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorAvatar)).load(StringDateKt.prefixMediaUrl(this.coach.getAvatar())).into((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorAvatar));
        } else {
            ((CircleImageView) viewHolder._$_findCachedViewById(ViewIds.ivDoctorAvatar)).setImageResource(R.drawable.ic_avatar_placeholder);
        }
        // The parts are joined with spaces, so the result is blank only when every part is empty
        // or whitespace; for example, three empty names give two spaces, and the fixed placeholder
        // text is shown.
        String fullName = this.coach.getLastName() + " " + this.coach.getFirstName() + " " + this.coach.getMiddleName();
        TextView textView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDoctorName);
        if (StringsKt.isBlank(fullName)) {
            fullName = "ФИО не указаны";
        }
        textView.setText(fullName);
        TextView addressView = (TextView) viewHolder._$_findCachedViewById(ViewIds.tvDoctorAddress);
        // A blank address is replaced by the no_description string resource.
        addressView.setText(StringsKt.isBlank(this.coach.getAddress()) ? addressView.getContext().getString(R.string.no_description) : this.coach.getAddress());
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.clDoctorItem)).setOnClickListener(view -> onItemClick(this, view));
    }

    /**
     * Passes the bound coach, not the clicked view, to the callback.
     */
    private static final void onItemClick(CoachItem item, View it) {
        Intrinsics.checkNotNullParameter(item, "this$0");
        item.click.invoke(item.coach);
    }
}
