package clinics

import androidx.recyclerview.widget.RecyclerView
import app.clinic.BrimeMex
import app.clinic.BrimeMexItem
import com.jalvelix.mobile.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

/**
 * The clinics section of a doctor's card: one row per clinic where the doctor receives; a tap
 * passes the clinic on.
 */
class ClinicListItem(
    private val clinics: List<BrimeMex>,
    private val onClick: (BrimeMex) -> Unit,
) : Item() {

    override fun getLayout(): Int = R.layout.item_clinic_list

    override fun bind(holder: GroupieViewHolder, position: Int) {
        val adapter = GroupAdapter<GroupieViewHolder>()
        adapter.addAll(clinics.map { BrimeMexItem(it) { clinic -> onClick(clinic) } })
        holder.itemView.findViewById<RecyclerView>(R.id.rvClinicList).adapter = adapter
    }
}
