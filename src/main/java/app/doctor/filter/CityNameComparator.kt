/*
 * Orders CityResponse items alphabetically by name using compareValues, for sorting city lists.
 */
package app.doctor.filter

import com.jalvelix.mobile.core.data.remote.models.cities.CityResponse

class CityNameComparator() : Comparator<CityResponse> {
    override fun compare(a: CityResponse, b: CityResponse): Int {
        return compareValues(a.name, b.name)
    }
}
