/*
 * Groupie list item for one certificate. bind loads the certificate's image through Glide, fitted
 * to center, into the row's image view. It also sets a card click listener that hands the bound
 * adapter position to the callback given at construction. getId returns the certificate's id so
 * the list can match items across updates, and getLayout names the row layout holding the card and
 * image views.
 */
package app.certificates;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.attrs.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvelix.mobile.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import certificate.Certificate;

/**
 * List item that shows the image of a single certificate and reports its position when clicked
 */
public final class CertificateAdapter extends Item {
    private final Certificate certificates;
    private final Function1<Integer, Unit> onClick;

    /**
     * Static target of the card click lambda. The position is the one captured when bind ran, not
     * looked up at click time.
     */
    private static final void onItemClick(CertificateAdapter this$0, int position, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClick.invoke(position);
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // The same cached image view serves as the Glide context and, on the next line, as the
        // load target.
        RequestBuilder request = (RequestBuilder) Glide.with((ImageView) viewHolder._$_findCachedViewById(ViewIds.certificateImage)).load(this.certificates.getImage()).fitCenter();
        request.into((ImageView) viewHolder._$_findCachedViewById(ViewIds.certificateImage));
        ((CardView) viewHolder._$_findCachedViewById(ViewIds.certificateCard)).setOnClickListener(view -> onItemClick(this, position, view));
    }

    @Override
    public long getId() {
        return this.certificates.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_certificates;
    }

    /**
     * click is called with the row position on each card tap; the certificate supplies both the
     * image and the stable id.
     */
    public CertificateAdapter(Certificate certificate, Function1<? super Integer, Unit> click) {
        super();
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        Intrinsics.checkNotNullParameter(click, "click");
        this.certificates = certificate;
        this.onClick = (Function1<Integer, Unit>) click;
    }


}
