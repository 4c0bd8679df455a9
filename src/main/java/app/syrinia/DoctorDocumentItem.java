/*
 * Groupie row that shows one read-only Certificate in the item_readonly_doctor_document layout.
 * bind loads the certificate's image URL into documentImage with Glide, or clears that view when
 * the URL is null or empty. It then routes clicks on the card and on the show text to the onShow
 * callback with this certificate. getId returns the certificate's id as the row's id.
 */
package app.syrinia;

import certificate.Certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.attrs.ViewIds;

import com.bumptech.glide.Glide;
import com.jalvelix.mobile.R;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DoctorDocumentItem extends Item {
    private final  Certificate document;
    private final   Function1<Certificate, Unit> onShow;

    public DoctorDocumentItem(Certificate document, Function1<? super Certificate, Unit> onShow) {
        super();
        this.document = document;
        // The unchecked cast drops the wildcard; onShow is only invoked with this item's own
        // Certificate.
        this.onShow = (Function1<Certificate, Unit>) onShow;
    }

    /**
     * Card clicks and show-text clicks both hand this item's document to onShow.
     */
    private static final void onCardClick(app.syrinia.DoctorDocumentItem this$0, View it) {
        this$0.onShow.invoke(this$0.document);
    }

    private static final void onTextClick(app.syrinia.DoctorDocumentItem this$0, View it) {
        this$0.onShow.invoke(this$0.document);
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        CharSequence imageUrlText = (CharSequence)this.document.getImageUrl();
        boolean isEmpty;
        // A null URL and an empty URL are both treated as having no image. The Glide load is then
        // skipped and the ImageView is cleared.
        if (imageUrlText != null) {
            if (imageUrlText.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        } else {
            isEmpty = true;
        }

        // The view may be recycled from another row, so both branches overwrite whatever image it
        // showed before.
        if (!isEmpty) {
            String imageUrl = this.document.getImageUrl();
             Glide.with((ImageView)viewHolder._$_findCachedViewById(ViewIds.documentImage)).load(imageUrl).into((ImageView)viewHolder._$_findCachedViewById(ViewIds.documentImage));
        } else {
            ImageView documentImage = (ImageView)viewHolder._$_findCachedViewById(ViewIds.documentImage);
            // Clearing cancels any Glide request still pending on a recycled view, so an earlier
            // row's image cannot arrive after this bind. Setting a null drawable removes the old
            // picture.
            Glide.with(documentImage).clear(documentImage);
            documentImage.setImageDrawable(null);
        }

        ((CardView)viewHolder._$_findCachedViewById(ViewIds.documentCard)).setOnClickListener((view) -> onCardClick(this, view));
        ((TextView)viewHolder._$_findCachedViewById(ViewIds.documentShow)).setOnClickListener((view) -> onTextClick(this, view));
    }

    @Override
    public int getLayout() {
        return R.layout.item_readonly_doctor_document;
    }

    @Override
    public long getId() {
        // Groupie compares items by this id, so two items for the same document count as the same
        // row.
        return this.document.getId();
    }
}
