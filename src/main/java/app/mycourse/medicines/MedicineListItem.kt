/*
 * Draws one medicine row from a MedicineItem: its image, name, description, and a check icon that
 * follows isChecked. The row reads the item's fields only in bind, so after isChecked changes the
 * caller must rebind or replace the row to show it.
 */
package app.mycourse.medicines

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.attrs.ViewIds
import app.util2.StringDateKt
import com.bumptech.glide.Glide
import com.jalvelix.mobile.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

/**
 * Groupie row for one medicine of the course list. The row only reports clicks through the two
 * callbacks and never changes the medicine itself.
 */
class MedicineListItem(
    val medicine: MedicineItem,
    private val configureClick: () -> Unit,
    private val checkClick: () -> Unit
) : Item() {

    override fun getLayout(): Int = R.layout.item_my_course_medicine

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val image = viewHolder.itemView.findViewById<ImageView>(ViewIds.ivImage)
        // An empty image name shows the bundled medicine drawable.
        if (medicine.image.isNotEmpty())
            Glide.with(image).load(StringDateKt.toImageUrl(medicine.image)).into(image)
        else
            image.setImageDrawable(ContextCompat.getDrawable(image.context, R.drawable.ic_medicine))

        viewHolder.itemView.findViewById<TextView>(ViewIds.tvName).text = medicine.name
        viewHolder.itemView.findViewById<TextView>(ViewIds.tvDescription).text =
            medicine.shortDescription.ifEmpty { "Отсутствует описание" }
        // The check icon shows the done mark when the medicine is chosen, and the choose mark
        // otherwise.
        viewHolder.itemView.findViewById<ImageView>(ViewIds.ivCheck)
            .setImageResource(if (medicine.isChecked) R.drawable.ic_action_done else R.drawable.ic_choose)

        // Listeners are set on every bind, so a recycled view swaps the previous row's callbacks
        // for this row's.
        viewHolder.itemView.findViewById<android.view.View>(ViewIds.vConfigure).setOnClickListener { configureClick() }
        viewHolder.itemView.findViewById<ImageView>(ViewIds.ivCheck).setOnClickListener { checkClick() }
    }
}
