/*
 * A Groupie item for a card's certificates section. Each bind builds a fresh horizontal adapter of
 * CertificateAdapter rows from the list. A tap on any picture and a tap on the show-all link both
 * call onShowAllClicked.
 */
package certificates

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.certificates.CertificateAdapter
import app.util2.hide
import app.util2.show
import certificate.Certificate
import com.jalvelix.mobile.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

/**
 * The certificates section of a card: a horizontal row of certificate pictures and a "show all"
 * link (hidden when showAll is false); a tap on either opens all certificates.
 */
class CertificatesItem(
    private val context: Context,
    private val certificates: List<Certificate>,
    private val showAll: Boolean = true,
    private val onShowAllClicked: () -> Unit,
) : Item() {

    override fun getLayout(): Int = R.layout.item_certificates_section

    override fun bind(holder: GroupieViewHolder, position: Int) {
        // A new adapter on every bind, so a rebind replaces the rows instead of adding to the old
        // ones.
        val adapter = GroupAdapter<GroupieViewHolder>()
        adapter.addAll(certificates.map { CertificateAdapter(it) { onShowAllClicked() } })
        val list = holder.itemView.findViewById<RecyclerView>(R.id.rvCertificatesSection)
        // The layout manager is set on each bind as well, with rows laid out left to right.
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        val showAllView = holder.itemView.findViewById<TextView>(R.id.tvShowAllCertificates)
        // The link needs both showAll and at least one certificate, so an empty list hides it even
        // when showAll is true.
        if (showAll && certificates.isNotEmpty()) showAllView.show() else showAllView.hide()
        // The listener is set whether or not the link is visible.
        showAllView.setOnClickListener { onShowAllClicked() }
    }
}
