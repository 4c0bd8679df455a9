/*
 * Gson TypeToken for CourseResponseV2, used by getUser to parse the stored active course JSON
 * object.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.courses.CourseResponseV2;

import com.google.gson.reflect.TypeToken;

public final class CourseType extends TypeToken<CourseResponseV2> {
   CourseType() {
   }
}
