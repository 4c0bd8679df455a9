/*
 * Pairs a string id with a name, mapped by Gson and passed between Android components as a
 * Parcelable.
 */
package com.jalvelix.mobile.core.data.remote.models.exercises

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectorResponse(
  @SerializedName("id") val id: String,
  @SerializedName("name") val name: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(name)
  }

  companion object CREATOR : Parcelable.Creator<SelectorResponse> {
    override fun createFromParcel(parcel: Parcel): SelectorResponse {
      // Arguments evaluate left to right, so id is read before name, matching the write order; a
      // null in either slot throws NullPointerException.
      return SelectorResponse(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<SelectorResponse?> {
      return arrayOfNulls(size)
    }

  }
}
