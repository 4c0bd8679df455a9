package app.doctordetail

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkPlace
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse

/**
 * A doctor's work place as the card shows it: its name and its clinic (whose hours and consultants
 * the card's booking reads), with no coordinates.
 */
fun DoctorWorkPlaceResponse.toWorkPlaces(): WorkPlace =
    WorkPlace(id, name ?: "", null, null, "", doctorId, emptyList(), place?.toBrimeMex())
