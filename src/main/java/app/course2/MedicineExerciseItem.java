/*
 * Binds one course exercise row in the item_my_course_medicine layout, showing the image, name,
 * short description and a checked icon taken from a MyCourseExercise. Taps on the configure area
 * and on the check icon go to the two callbacks given to the constructor. The item never changes
 * the exercise itself, so a new checked state appears only once the row is bound again.
 */
package app.course2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jalvelix.mobile.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util2.StringDateKt;

import app.attrs.ViewIds;

public final class MedicineExerciseItem extends Item {
    private final MyCourseExercise exercise;
    /**
     * Runs when the configure view is tapped, and checkClick runs when the check icon is tapped.
     * Neither gets arguments, so the caller must already know which exercise it refers to, for
     * example through getExercise.
     */
    private final Function0<Unit> configureClick;
    private final Function0<Unit> checkClick;

    public final MyCourseExercise getExercise() {
        return exercise;
    }

    public MedicineExerciseItem(MyCourseExercise exercise,
                                Function0<Unit> configureClick,
                                Function0<Unit> checkClick) {
        this.exercise = exercise;
        this.configureClick = configureClick;
        this.checkClick = checkClick;
    }

    private static final void onConfigureClicked(MedicineExerciseItem this$0, View it) {
        this$0.configureClick.invoke();
    }

    private static final void onCheckClicked(MedicineExerciseItem this$0, View it) {
        this$0.checkClick.invoke();
    }

    @Override
    public void bind( GroupieViewHolder viewHolder, int position) {
        // A non-empty image name is turned into a URL and loaded with Glide. An empty one falls
        // back to the local ic_medicine drawable.
        if(exercise.getImage().length() > 0) {
            Glide.with((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivImage)).load(StringDateKt.toImageUrl(exercise.getImage())).into((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivImage));
        } else {
            ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivImage)).setImageDrawable(ContextCompat.getDrawable(((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivImage)).getContext(), R.drawable.ic_medicine));
        }

        ((TextView)viewHolder._$_findCachedViewById(ViewIds.tvName)).setText(exercise.getExerciseName());
        TextView descriptionView = (TextView)viewHolder._$_findCachedViewById(ViewIds.tvDescription);
        String text = exercise.getShortDescription();
        // An empty description is replaced by a fixed placeholder text so the view is never blank.
        boolean shouldSetDefaultText = text.length() == 0;
        if(shouldSetDefaultText) {
            text = "Отсутствует описание";
        }

        descriptionView.setText(text);
        if(!exercise.isChecked()) {
            ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivCheck)).setImageResource(R.drawable.ic_choose);
        } else {
            ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivCheck)).setImageResource(R.drawable.ic_action_done);
        }

        // Listeners are set on every bind so a recycled view calls this item's callbacks, not
        // those of the item bound there before.
        viewHolder._$_findCachedViewById(ViewIds.vConfigure).setOnClickListener(view -> onConfigureClicked(this, view));
        ((ImageView)viewHolder._$_findCachedViewById(ViewIds.ivCheck)).setOnClickListener(view -> onCheckClicked(this, view));
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_course_medicine;
    }
}
