/*
 * Gson-mapped phone entry of a place that turns itself into a TextListItem so it can be shown and
 * selected in a list.
 */
package com.jalvelix.mobile.core.data.remote.models.clinics

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import app.listitems.ListItemConvertible
import app.listitems.TextListItem

@Parcelize
data class PlacePhone(
    @SerializedName("id") val id: Int,
    @SerializedName("phone") val phone: String,
    @SerializedName("description") val description: String?
) : Parcelable, ListItemConvertible {
    override fun convertToListItem(
        selected: Boolean,
        onClick: (String) -> Unit
    ): TextListItem {
        // The nullable description comes first and the number second. The click lambda passes the
        // item's string argument on to onClick.
        return TextListItem(
            description,
            phone,
            selected,
            { onClick(it) }
        )
    }
}
