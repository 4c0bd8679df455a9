/*
 * Carries a procedure type parsed from JSON by Gson and lets it pass between Android components as
 * a Parcelable. writeToParcel writes the fields in declaration order, and Creator reads them back
 * in that same order. Each nullable list is written as a presence int, then a size, then its
 * elements. Tags are written and read by TagResponse's own parcel code, so that code must also
 * read back exactly what it writes.
 */
package com.jalvelix.mobile.core.data.remote.models.procedures.type

import android.os.Parcel
import android.os.Parcelable
import com.jalvelix.mobile.core.data.remote.models.exercises.TagResponse
import com.google.gson.annotations.SerializedName

data class ProcedureTypeResponse(    @SerializedName(value = "id")              val id:               Int,
                                      @SerializedName(value = "task_description")var shortDescription: String?,
                                      @SerializedName(value = "name")            val name:             String,
                                      @SerializedName(value = "description")     val description:      String,
                                      @SerializedName(value = "author")          val author:           String,
                                      @SerializedName(value = "durations")       var durations:        List<Int>?,
                                      @SerializedName(value = "requirements")    val requirements:     String,
                                      @SerializedName(value = "image")           val image:            String?,
                                      @SerializedName(value = "video")           val video:            String?,
                                      @SerializedName(value = "sharing_url")     val sharingUrl:       String?,
                                      @SerializedName(value = "tags")            val tags:             List<TagResponse>?
): Parcelable{

  /**
   * The parcel stores no field names, so this write order must match the read order in
   * createFromParcel. Swapping two string writes would silently swap those fields.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(shortDescription)
    parcel.writeString(name)
    parcel.writeString(description)
    parcel.writeString(author)
    // Lists are preceded by a presence flag: 1 when written, 0 for null
    durations?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      it.forEach { d -> parcel.writeInt(d) }
    } ?: parcel.writeInt(0)
    parcel.writeString(requirements)
    parcel.writeString(image)
    parcel.writeString(video)
    parcel.writeString(sharingUrl)
    tags?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      // Each tag's bytes sit inline between the size and the next tag.
      it.forEach { t -> t.writeToParcel(parcel, flags) }
    } ?: parcel.writeInt(0)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<ProcedureTypeResponse> {
    override fun createFromParcel(parcel: Parcel): ProcedureTypeResponse {
      // The !! on name, description, author and requirements throws if the parcel holds null in
      // those slots.
      return ProcedureTypeResponse(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else {
          // This branch runs only when the flag was nonzero, so a size of zero gives an empty list
          // rather than null.
          val size = parcel.readInt()
          ArrayList<Int>(size).apply {
            for (i in 0 until size) add(parcel.readInt())
          }
        },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
          val size = parcel.readInt()
          ArrayList<TagResponse>(size).apply {
            // Each TagResponse read must consume exactly the bytes its writer produced, or every
            // later read shifts.
            for (i in 0 until size) add(TagResponse.CREATOR.createFromParcel(parcel))
          }
        }
      )
    }
    override fun newArray(size: Int): Array<ProcedureTypeResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ProcedureTypeResponse> = Creator()
  }
}
