package medicines

/**
 * A medicine's schedule in a course: weeks, weekday numbers, tablets per intake and intake times.
 */
data class MyCourseMedicineConfig(
    val weekAmount: Int,
    val dayNums: List<Int>,
    val tableCount: String,
    val times: List<String>
)
