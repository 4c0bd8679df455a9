package app.mycourse.medicines

import medicines.MyCourseMedicineConfig

/**
 * A medicine as the course screens list it. isChecked marks it as chosen for the course, and config
 * holds its schedule once one is set.
 */
data class MedicineItem(
    val id: Int,
    val name: String,
    val shortDescription: String,
    val medicinePackage: String?,
    val image: String,
    var isChecked: Boolean,
    var config: MyCourseMedicineConfig?
)
