package certificate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A certificate or document picture: its id and the name or address of its file, which may be
 * null. image, imageUrl and url are the callers' names for that same file.
 */
@Parcelize
data class Certificate(
    val id: Int,
    val certificateName: String?
) : Parcelable {

    val image: String?
        get() = certificateName

    val imageUrl: String?
        get() = certificateName

    val url: String?
        get() = certificateName
}
