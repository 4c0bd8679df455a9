/*
 * A tag with a numeric id, a name and an optional slug, mapped by Gson; ExerciseTypeResponse
 * writes its tags through these parcel methods.
 */
package com.jalvelix.mobile.core.data.remote.models.exercises

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TagResponse(
  @SerializedName("id") val id: Int,
  @SerializedName("name") val name: String,
  @SerializedName("slug") val slug: String?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(id)
    out.writeString(name)
    out.writeString(slug)
  }

  companion object CREATOR : Parcelable.Creator<TagResponse> {
    override fun createFromParcel(parcel: Parcel): TagResponse {
      // Arguments evaluate left to right, reading id, name and slug in write order; only slug may
      // be null, and a null name throws NullPointerException.
      return TagResponse(parcel.readInt(), parcel.readString()!!, parcel.readString())
    }

    override fun newArray(size: Int): Array<TagResponse?> {
      return arrayOfNulls(size)
    }

  }
}
