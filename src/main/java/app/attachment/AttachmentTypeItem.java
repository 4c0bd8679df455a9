/*
 * Renders one AttachmentType as a tappable row in a Groupie list and reports taps to a callback
 * passed in by the caller. bind fills the icon and label from the enum's resources and puts the
 * click listener on the row layout. getId exposes the enum's numeric value so the adapter can tell
 * rows apart.
 */
package app.attachment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvelix.mobile.R;

import app.attrs.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class AttachmentTypeItem extends Item {
    private final AttachmentType attachmentType;
    private final Function1<AttachmentType, Unit> onClick;

    public AttachmentTypeItem(AttachmentType attachmentType, Function1<? super AttachmentType, Unit> onClick) {
        Intrinsics.checkNotNullParameter(attachmentType, "attachmentType");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.attachmentType = attachmentType;
        // The cast narrows the callback's declared input type. It holds because the callback is
        // only invoked with this row's AttachmentType.
        this.onClick = (Function1<AttachmentType, Unit>) onClick;
    }

    /**
     * Body of the click listener: it ignores the clicked view and passes this row's own type to
     * the callback.
     */
    private static final void onAttachmentClicked$lambda$1(AttachmentTypeItem attachmentTypeItem, View view) {
        Intrinsics.checkNotNullParameter(attachmentTypeItem, "this$0");
        attachmentTypeItem.onClick.invoke(attachmentTypeItem.attachmentType);
    }

    @Override // com.xwray.groupie.kotlinandroidextensions.Item
    public void bind(GroupieViewHolder viewHolder, int position) {
        // The label string is resolved through the text view's own context. A new listener is set
        // on every bind and replaces the one left by an earlier binding of the same recycled
        // holder.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((ImageView) viewHolder._$_findCachedViewById(ViewIds.attachmentTypeIcon)).setImageResource(this.attachmentType.getIconRes());
        ((TextView) viewHolder._$_findCachedViewById(ViewIds.attachmentTypeName)).setText(((TextView) viewHolder._$_findCachedViewById(ViewIds.attachmentTypeName)).getContext().getString(this.attachmentType.getLabelRes()));
        ((ConstraintLayout) viewHolder._$_findCachedViewById(ViewIds.attachmentTypeLayout)).setOnClickListener(view -> onAttachmentClicked$lambda$1(this, view));
    }

    @Override // com.xwray.groupie.kotlinandroidextensions.Item
    public long getId() {
        // The int value is widened to long: GALLERY gives id 1, CAMERA 2, FILE 3. Two rows built
        // for the same type would therefore share an id.
        return this.attachmentType.getValue();
    }

    @Override // com.xwray.groupie.kotlinandroidextensions.Item
    public int getLayout() {
        return R.layout.item_attachment_type;
    }
}
