/*
 * Binds one doctor to a row of a Groupie-driven list. Each bind call looks up its views by id,
 * adjusts the card's margins and hides the workplace list, appointment card and favourite card. It
 * then fills in the name, description, prices, rating and photo. The six price slots are collected
 * into one map, keyed by label view and holding each label's group, divider and value, and the map
 * goes to PriceLabelUpdater in a single call. Taps on the review-count label pass this row's
 * doctor to onClick.
 */
package app.doctor

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvelix.mobile.JalvelixApp
import com.jalvelix.mobile.R
import app.attrs.ViewIds
import app.util.PriceLabelUpdater
import app.util2.ImageLoader
import app.util2.RatingFormatter
import app.util2.hide
import app.util2.show
import app.util2.StringDateKt.prefixMediaUrl
import doctor.Doctor
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import java.text.NumberFormat

class DoctorDirectoryItem(
    private val doctor: Doctor,
    private val onClick: (Doctor) -> Unit
) : Item() {
    private val rouble = JalvelixApp.getInstance().getString(R.string.rouble)
    private val numberFormat = NumberFormat.getInstance()

    override fun getLayout(): Int = R.layout.item_doctor_directory
    /**
     * Groupie compares items by this id, so two items for the same doctor id count as the same row
     * across list updates.
     */
    override fun getId(): Long = doctor.id.toLong()

    override fun bind(holder: GroupieViewHolder, position: Int) {
        // These margin values are taken as pixels, and the top margin is negative; assigning
        // layoutParams again makes the container request a new layout.
        holder.itemView.findViewById<ConstraintLayout>(ViewIds.clDoctorContainer).layoutParams =
            (holder.itemView.findViewById<ConstraintLayout>(ViewIds.clDoctorContainer).layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    marginStart = 3
                    marginEnd = 3
                    topMargin = -41
                }
        // This runs on every bind, so a recycled row never keeps a workplace list from another
        // item.
        holder.itemView.findViewById<RecyclerView>(ViewIds.rvWorkPlace).hide()

        holder.itemView.findViewById<TextView>(ViewIds.tvDoctorName).text = doctor.getLastAndFirstName()
        holder.itemView.findViewById<TextView>(ViewIds.tvShortDescription).text = doctor.shortDescription

        // Each price label with its group, its divider and the price to show
        val prices = mutableMapOf<View, Triple<Group, View?, Float?>>()
        // The first five entries each carry a divider view; the emergency entry below passes null
        // instead, and any of the six prices may itself be null.
        prices[holder.itemView.findViewById(ViewIds.tvPriceReceptionAtTheClinic)] = Triple(
            holder.itemView.findViewById(ViewIds.grPriceReceptionAtTheClinic),
            holder.itemView.findViewById(ViewIds.dividerPriceReceptionAtTheClinic),
            doctor.priceFirstOfflineConsultation
        )
        prices[holder.itemView.findViewById(ViewIds.tvPriceReceptionRepeatAtTheClinic)] = Triple(
            holder.itemView.findViewById(ViewIds.grPriceReceptionRepeatAtTheClinic),
            holder.itemView.findViewById(ViewIds.dividerPriceReceptionRepeatAtTheClinic),
            doctor.priceRepeatedOfflineConsultation
        )
        prices[holder.itemView.findViewById(ViewIds.tvPriceOnlineConsultation)] = Triple(
            holder.itemView.findViewById(ViewIds.grPriceOnlineConsultation),
            holder.itemView.findViewById(ViewIds.dividerPriceOnlineConsultation),
            doctor.priceFirstOnlineConsultation
        )
        prices[holder.itemView.findViewById(ViewIds.tvPriceOnlineRepeatConsultation)] = Triple(
            holder.itemView.findViewById(ViewIds.grPriceOnlineRepeatConsultation),
            holder.itemView.findViewById(ViewIds.dividerPriceOnlineRepeatConsultation),
            doctor.priceRepeatedOnlineConsultation
        )

        prices[holder.itemView.findViewById(ViewIds.tvPriceCallToHouse)] = Triple(
            holder.itemView.findViewById(ViewIds.grPriceCallToHouse),
            holder.itemView.findViewById(ViewIds.dividerPriceCallToHouse),
            doctor.priceVisitHome
        )

        prices[holder.itemView.findViewById(ViewIds.tvPriceEmergencyConsultation)] = Triple(
            holder.itemView.findViewById(ViewIds.grPriceEmergencyConsultation),
            null,
            doctor.priceEmergencyConsultation
        )

        // All six label, group, divider and price sets go to the updater together, which applies
        // them to the views.
        PriceLabelUpdater.updatePrices(prices)

        // The rating block shows only for a rating of at least 1: a null rating or 0.5 hides the
        // group, while 4.25 shows. A null review count shows as 0 and picks the plural form for 0.
        if (doctor.rating != null && doctor.rating!! >= 1f) {
            val rating: Float = doctor.rating!!
            holder.itemView.findViewById<Group>(ViewIds.grRatingGroupInfo).show()
            holder.itemView.findViewById<TextView>(ViewIds.tvRating).text =
                RatingFormatter.format(rating, 1).toString()
            holder.itemView.findViewById<TextView>(ViewIds.tvCountOfMarks).text =
                "${doctor.amountReviews ?: 0} ${holder.itemView.findViewById<TextView>(ViewIds.tvCountOfMarks).resources.getQuantityString(R.plurals.plurals_rating, doctor.amountReviews ?: 0)}"
        } else {
            holder.itemView.findViewById<Group>(ViewIds.grRatingGroupInfo).hide()
        }

        // Only the review-count label is clickable here, not the whole row.
        holder.itemView.findViewById<TextView>(ViewIds.tvCountOfMarks).setOnClickListener { notifyClick(it) }

        holder.itemView.findViewById<androidx.cardview.widget.CardView>(ViewIds.cvToMakeAnAppointment).hide()

        holder.itemView.findViewById<androidx.cardview.widget.CardView>(ViewIds.cvFavouriteInDoctorItem).hide()

        // Clearing first cancels any Glide load still aimed at this recycled view, so an earlier
        // doctor's photo cannot replace the placeholder.
        if (doctor.avatar.isEmpty()) {
            holder.itemView.findViewById<ImageView>(ViewIds.ivDoctorPhoto).let {
                Glide.with(it).clear(it)
                it.setImageDrawable(it.context.getDrawable(R.drawable.ic_doctor_no_photo))
            }
        } else {
            val image = holder.itemView.findViewById<ImageView>(ViewIds.ivDoctorPhoto)
            Glide.with(image)
                .load(prefixMediaUrl(doctor.avatar))
                .centerCrop()
                .into(image)
        }
        // Stars are set for any non-null rating, including ones below 1 whose rating group was
        // hidden above.
        doctor.rating?.let {
            ImageLoader.setRatingStars(holder.itemView.findViewById(ViewIds.ivStarsOfRating), it)
        }
    }

    /**
     * The tapped view is not used; the bound doctor is always what gets reported.
     */
    private fun notifyClick(view: View) {
        onClick(doctor)
    }
}
