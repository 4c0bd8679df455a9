/*
 * Carries one global search hit as a Parcelable, with its display name chosen by whether its type
 * counts as staff.
 */
package com.jalvelix.mobile.core.data.remote.models.globalSearch

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class GlobalSearchResult(
    val id: Int,
    val name: String,
    val email: String,
    val phone: String,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val gender: String,
    val avatar: String,
    val image: String,
    val type: SearchResultTypes
) : Parcelable {
    /**
     * Staff get lastName, firstName, middleName joined by spaces; an empty part still leaves its
     * space.
     */
    val nameOrFIO: String
        get() = if (isStaff()) "$lastName $firstName $middleName" else name


    /**
     * Only DOCTOR and COACH count as staff.
     */
    fun isStaff() = type == SearchResultTypes.DOCTOR || type == SearchResultTypes.COACH
}
