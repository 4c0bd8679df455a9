/*
 * Holds one exercise type as Gson maps it from the JSON keys in the annotations, and moves it
 * between Android components as a Parcelable. writeToParcel writes fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so adding, removing or reordering a
 * field means changing both. Nullable lists are stored as a 0/1 presence flag, then a size, then
 * the elements, and tags use TagResponse's own parcel format.
 */
package com.jalvelix.mobile.core.data.remote.models.exercises

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExerciseTypeResponse(
  @SerializedName("id") val id: Int,
  @SerializedName("task_description") var shortDescription: String?,
  @SerializedName("name") val name: String,
  @SerializedName("description") val description: String,
  @SerializedName("execution_description") val executionDescription: String?,
  @SerializedName("author") val author: String,
  @SerializedName("durations") var durations: List<Int>?,
  @SerializedName("sum_time") var sumTime: String?,
  @SerializedName("intensity") val intensity: String,
  @SerializedName("level") val level: String,
  @SerializedName("requirements") val requirements: String,
  @SerializedName("image") val image: String?,
  @SerializedName("video") val video: String?,
  @SerializedName("sharing_url") val sharingUrl: String?,
  @SerializedName("tags") val tags: List<TagResponse>?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(id)
    out.writeString(shortDescription)
    out.writeString(name)
    out.writeString(description)
    out.writeString(executionDescription)
    out.writeString(author)
    // A flag of 0 marks a null list, so null and empty stay distinct: an empty list writes 1 then
    // size 0, while [30, 60] writes 1, 2, 30, 60.
    if(durations == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(durations!!.size)
      for(i in durations!!) {
        out.writeInt(i)
      }
    }
    out.writeString(sumTime)
    out.writeString(intensity)
    out.writeString(level)
    out.writeString(requirements)
    out.writeString(image)
    out.writeString(video)
    out.writeString(sharingUrl)
    if(tags == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(tags.size)
      for (i in tags) {
        // Tags are written inline with no marker between them, so the reader must call
        // TagResponse.createFromParcel once for each counted tag.
        i.writeToParcel(out, flags)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<ExerciseTypeResponse> {
    override fun createFromParcel(parcel: Parcel): ExerciseTypeResponse {
      val id = parcel.readInt()
      val shortDescription = parcel.readString()
      val name = parcel.readString()
      val description = parcel.readString()
      val executionDescription = parcel.readString()
      val author = parcel.readString()
      // Any nonzero flag means a list follows, and the size read next sets both the capacity and
      // how many ints are consumed.
      val durationsIsNull = parcel.readInt()
      var durations: ArrayList<Int>? = null
      if(durationsIsNull != 0) {
        val durationSize = parcel.readInt()
        durations = ArrayList(durationSize)
        repeat(durationSize) {
          durations.add(parcel.readInt())
        }
      }
      val timeSum = parcel.readString()
      val intensity = parcel.readString()
      val level = parcel.readString()
      val requirements = parcel.readString()
      val image = parcel.readString()
      val video = parcel.readString()
      val sharingUrl = parcel.readString()

      val tagsIsNull = parcel.readInt()
      var tags: ArrayList<TagResponse>? = null
      if(tagsIsNull != 0) {
        val tagsCap = parcel.readInt()
        tags = ArrayList(tagsCap)
        repeat(tagsCap) {
          tags.add(TagResponse.createFromParcel(parcel))
        }
      }
      // The !! asserts throw NullPointerException if name, description, author, intensity, level
      // or requirements was written as null.
      return ExerciseTypeResponse(id, shortDescription, name!!, description!!, executionDescription,
        author!!, durations, timeSum, intensity!!, level!!, requirements!!, image,
        video, sharingUrl, tags)
    }

    override fun newArray(size: Int): Array<ExerciseTypeResponse?> {
      return arrayOfNulls(size)
    }

  }
}
