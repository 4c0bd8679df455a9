@file:JvmName("DialogUtilsKt")
@file:JvmMultifileClass

package app.navigation

import android.app.Activity
import android.text.util.Linkify
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clinic.BrimeMex
import app.clinic.WorkingTime
import app.util2.callPhone
import app.util2.openUrl
import app.util2.RatingFormatter
import app.util2.sendEmail
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkPlace
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory
import com.jalvelix.mobile.features.main.filter.FacilityType
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import jobs.WorkPlaceItem
import jobs.WorkPlacesGroupItem
import obnomex.WorkingTimeItem
import services.CoachService
import clinic.ClinicContactsItem as LaboratoryContactsItem
import clinicdetails.ClinicContactsItem

// region Sheets

/** A vertical list showing the adapter's items. */
private fun Activity.sheetList(adapter: GroupAdapter<GroupieViewHolder>): RecyclerView {
    val recyclerView = RecyclerView(this)
    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.adapter = adapter
    return recyclerView
}

/** A bottom sheet with an optional title above the items; the caller shows it. */
private fun Activity.listSheet(title: String?, items: List<Group>): BottomSheetDialog {
    val dialog = BottomSheetDialog(this)
    val content = LinearLayout(this)
    content.orientation = LinearLayout.VERTICAL
    if (title != null) {
        content.addView(TextView(this).apply { text = title })
    }
    val adapter = GroupAdapter<GroupieViewHolder>()
    adapter.addAll(items)
    content.addView(sheetList(adapter))
    dialog.setContentView(content)
    return dialog
}

/**
 * Shows the caller's reusable sheet with its adapter: onShow fills the adapter, onDismissed runs
 * when the sheet closes (a tap on a variant closes it).
 */
fun showMiniFilter(
    activity: Activity,
    dialog: BottomSheetDialog,
    adapter: GroupAdapter<GroupieViewHolder>,
    onShow: () -> Unit,
    onDismissed: () -> Unit,
) {
    dialog.setContentView(activity.sheetList(adapter))
    dialog.setOnDismissListener { onDismissed() }
    onShow()
    dialog.show()
}

/** Shows the countries of adapter in the caller's sheet; onConfirm runs when it closes. */
fun showCountryChooser(
    activity: Activity,
    dialog: BottomSheetDialog,
    adapter: GroupAdapter<GroupieViewHolder>,
    onConfirm: () -> Unit,
) {
    val content = LinearLayout(activity)
    content.orientation = LinearLayout.VERTICAL
    content.addView(TextView(activity).apply { setText(R.string.choose_a_country) })
    content.addView(activity.sheetList(adapter))
    dialog.setContentView(content)
    dialog.setOnDismissListener { onConfirm() }
    dialog.show()
}

/**
 * The caller's sheet with a search field over the adapter's items (bottom_sheet_search_list); its
 * tvReset clears the checked items. onDismissed runs when the sheet closes.
 */
private fun Activity.showSearchSheet(
    title: String,
    dialog: BottomSheetDialog,
    adapter: GroupAdapter<GroupieViewHolder>,
    queryListener: SearchView.OnQueryTextListener,
    onDismissed: () -> Unit,
    onReset: (() -> Unit)?,
) {
    val content = layoutInflater.inflate(R.layout.bottom_sheet_search_list, null)
    content.findViewById<TextView>(R.id.tvTitle).text = title
    content.findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(queryListener)
    val reset = content.findViewById<TextView>(R.id.tvReset)
    if (onReset == null) {
        reset.visibility = View.GONE
    } else {
        reset.setOnClickListener {
            onReset()
            reset.visibility = View.GONE
        }
    }
    val list = content.findViewById<RecyclerView>(R.id.rvSheetList)
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = adapter
    dialog.setContentView(content)
    dialog.setOnDismissListener { onDismissed() }
    dialog.show()
}

/**
 * Specializations (DoctorCategoryItem rows) of the filter with a search field; tvReset unchecks
 * them all. onApply runs when the sheet closes.
 */
fun Activity.showFilterSheet(
    filterType: FacilityType,
    dialog: BottomSheetDialog,
    adapter: GroupAdapter<GroupieViewHolder>,
    queryListener: SearchView.OnQueryTextListener,
    onApply: () -> Unit,
) {
    val title = getString(
        if (filterType == FacilityType.Coach) R.string.coaches_specialization else R.string.choice_of_specialization_clinic
    )
    showSearchSheet(title, dialog, adapter, queryListener, onApply) {
        repeat(adapter.itemCount) {
            (adapter.getItem(it) as? app.filter.DoctorCategoryItem<*>)?.isChecked = false
        }
        adapter.notifyDataSetChanged()
    }
}

/** Districts (DistrictItem rows) of the city with a search field; onApply runs when the sheet closes. */
fun Activity.showDistrictSelection(
    dialog: BottomSheetDialog,
    adapter: GroupAdapter<GroupieViewHolder>,
    queryListener: SearchView.OnQueryTextListener,
    onApply: () -> Unit,
) {
    showSearchSheet(getString(R.string.any_district), dialog, adapter, queryListener, onApply, null)
}

// endregion

// region Work places and services

/** The clinics or gyms a doctor or coach works in; a tap closes the sheet and passes the place on. */
fun showGymsList(activity: Activity, workPlaces: List<BrimeMex>?, onClick: (BrimeMex) -> Unit) {
    var dialog: BottomSheetDialog? = null
    dialog = activity.listSheet(
        activity.getString(R.string.doctors_can_visit_several_clinics_choose_one_of_them),
        listOf(WorkPlacesGroupItem(workPlaces) {
            dialog?.dismiss()
            onClick(it)
        })
    )
    dialog.show()
}

/** The same list as showGymsList, under the name CertificatesActivity uses. */
fun showSelectWorkPlaceDialog(activity: Activity, workPlaces: List<BrimeMex>?, onClick: (BrimeMex) -> Unit) {
    showGymsList(activity, workPlaces, onClick)
}

/** A doctor's work places (WorkPlaceItem rows); a tap closes the sheet and passes the place on. */
fun Activity.showWorkPlacesSheet(workPlaces: List<WorkPlace>, onClick: (WorkPlace) -> Unit) {
    var dialog: BottomSheetDialog? = null
    dialog = listSheet(
        getString(R.string.doctors_can_visit_several_clinics_choose_one_of_them),
        workPlaces.map { workPlace ->
            WorkPlaceItem(workPlace) {
                dialog?.dismiss()
                onClick(it)
            }
        }
    )
    dialog.show()
}

/**
 * The services with their prices, under title and the place's service agreement (a link) when
 * there is one; when onlineOnly, only the online ones. A tap closes the sheet and passes the
 * service on.
 */
private fun Activity.showServiceSheet(
    title: String,
    services: Map<CoachService, Float?>,
    onlineOnly: Boolean,
    serviceAgreement: String?,
    onSelect: (CoachService) -> Unit,
) {
    val dialog = BottomSheetDialog(this)
    val content = LinearLayout(this)
    content.orientation = LinearLayout.VERTICAL
    content.addView(TextView(this).apply { text = title })
    if (!serviceAgreement.isNullOrEmpty()) {
        content.addView(TextView(this).apply {
            text = serviceAgreement
            Linkify.addLinks(this, Linkify.WEB_URLS)
        })
    }
    services.filterKeys { !onlineOnly || it.name.contains("ONLINE") }.forEach { (service, price) ->
        content.addView(TextView(this).apply {
            // The price as the directories show it (from_price_rouble, whole roubles)
            text = if (price != null) "${getString(service.title)} — ${getString(R.string.from_price_rouble, RatingFormatter.format(price))}" else getString(service.title)
            setOnClickListener {
                dialog.dismiss()
                onSelect(service)
            }
        })
    }
    dialog.setContentView(content)
    dialog.show()
}

/** The services a doctor or coach offers, for booking. */
fun Activity.showServices(
    services: Map<CoachService, Float>,
    onlineOnly: Boolean = false,
    serviceAgreement: String? = null,
    onSelect: (CoachService) -> Unit,
) {
    showServiceSheet(
        getString(R.string.select_the_type_of_service_provided_by_the_doctor),
        services,
        onlineOnly,
        serviceAgreement,
        onSelect
    )
}

/** showServices under the name the coach directory uses. */
fun Activity.showServiceSelection(
    services: Map<CoachService, Float>,
    onlineOnly: Boolean = false,
    serviceAgreement: String? = null,
    onSelect: (CoachService) -> Unit,
) {
    showServices(services, onlineOnly, serviceAgreement, onSelect)
}

/** showServices under the name CertificatesActivity uses. */
fun Activity.showSelectCoachServiceDialog(
    services: Map<CoachService, Float>,
    onlineOnly: Boolean,
    serviceAgreement: String?,
    onSelect: (CoachService) -> Unit,
) {
    showServices(services, onlineOnly, serviceAgreement, onSelect)
}

/** A doctor's services with their prices at the clinic clinicName. */
fun Activity.showServicesSheet(
    prices: Map<CoachService, Float?>,
    clinicName: String = "",
    onSelect: (CoachService) -> Unit,
) {
    val title = getString(R.string.select_the_type_of_service_provided_by_the_doctor)
    showServiceSheet(if (clinicName.isEmpty()) title else "$title\n$clinicName", prices, false, null, onSelect)
}

// endregion

// region Place info

/** The working hours of a place (WorkingTimeItem rows) under its name. */
private fun Activity.showWorkingTimes(name: String, workingTimes: List<WorkingTime>) {
    listSheet(name, workingTimes.map { WorkingTimeItem(it) }).show()
}

/** A clinic's working hours. */
fun showClinicBooking(activity: Activity, clinic: BrimeMex) {
    activity.showWorkingTimes(clinic.displayName, clinic.workingTimes)
}

/** A laboratory's working hours, from the directory. */
fun showLaboratoryInfo(activity: Activity, laboratory: Laboratory) {
    activity.showWorkingTimes(laboratory.name, laboratory.workingTimes)
}

/** A laboratory's working hours, from its page. */
fun Activity.showLaboratoryDialog(laboratory: Laboratory) {
    showWorkingTimes(laboratory.name, laboratory.workingTimes)
}

/** A clinic's phones, e-mails and sites; a tap calls, writes or opens the link. */
fun showClinicContacts(activity: Activity, clinic: BrimeMex) {
    activity.listSheet(
        activity.getString(R.string.contact_details),
        listOf(
            ClinicContactsItem(
                clinic,
                { phones -> activity.showListDialog(activity.getString(R.string.all_phone), phones) { activity.callPhone(it) } },
                { emails -> activity.showListDialog(activity.getString(R.string.all_email), emails) { activity.sendEmail(it, "") } },
                { sites -> activity.showListDialog(activity.getString(R.string.all_site), sites) { activity.openUrl(it) } },
                { activity.callPhone(it) },
                { activity.sendEmail(it, "") },
                { activity.openUrl(it) }
            )
        )
    ).show()
}

/** A laboratory's phones, e-mails and sites; a tap calls, writes or opens the link. */
fun showLaboratoryContacts(activity: Activity, laboratory: Laboratory) {
    activity.listSheet(
        activity.getString(R.string.contact_details),
        listOf(
            LaboratoryContactsItem(
                laboratory,
                { phones -> activity.showListDialog(activity.getString(R.string.all_phone), phones) { activity.callPhone(it) } },
                { emails -> activity.showListDialog(activity.getString(R.string.all_email), emails) { activity.sendEmail(it, "") } },
                { sites -> activity.showListDialog(activity.getString(R.string.all_site), sites) { activity.openUrl(it) } },
                { activity.callPhone(it) },
                { activity.sendEmail(it, "") },
                { activity.openUrl(it) }
            )
        )
    ).show()
}

// endregion
