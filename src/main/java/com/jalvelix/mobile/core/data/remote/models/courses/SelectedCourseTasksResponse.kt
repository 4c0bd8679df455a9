/*
 * Holds a task count and a list of tasks from a Gson-parsed response, and lets the result travel
 * through an Android Parcel. writeToParcel writes the count, then the list length, then each task
 * using TaskResponse's own writer. createFromParcel reads the values back in that same order, so
 * the two methods must change together.
 */
package com.jalvelix.mobile.core.data.remote.models.courses

import android.os.Parcel
import android.os.Parcelable
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponse
import com.google.gson.annotations.SerializedName

data class SelectedCourseTasksResponse(
    @field:SerializedName("tasks_count")
    val tasksCount: Int,

    @field:SerializedName("tasks")
    val tasks: List<TaskResponse>
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(tasksCount)
            // The length prefix tells the reader how many task records follow. For example, three
            // tasks write 3 and then three task records. tasksCount is written on its own and does
            // not have to equal this size.
            writeInt(tasks.size)
            tasks.forEach { it.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SelectedCourseTasksResponse> {
        override fun createFromParcel(parcel: Parcel): SelectedCourseTasksResponse =
            SelectedCourseTasksResponse(
                parcel.readInt(),
                mutableListOf<TaskResponse>().apply {
                    parcel.readInt().also { size ->
                        repeat(size) {
                            // Each read assumes TaskResponse.CREATOR takes exactly the bytes that
                            // its writeToParcel produced. Otherwise every later task would be
                            // misread.
                            this.add(TaskResponse.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

        override fun newArray(size: Int): Array<SelectedCourseTasksResponse?> {
            return arrayOfNulls(size)
        }
    }
}
