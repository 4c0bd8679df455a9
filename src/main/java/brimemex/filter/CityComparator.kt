/*
 * Orders places by city with compareValues, placing null cities before any name.
 */
package brimemex.filter

import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse

class CityComparator : Comparator<PlaceResponse> {
    override fun compare(p0: PlaceResponse, p1: PlaceResponse) =
            compareValues(p0.city, p1.city)
}
