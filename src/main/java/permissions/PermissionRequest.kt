/*
 * Describes a permission request (theme, request code, permission names and dialog texts) that is
 * built through a nested Builder. equals, hashCode and toString are written by hand so the perms
 * array is compared, hashed and printed by content rather than by reference.
 */
package permissions

import android.content.Context
import app.theme.ThemeResources

class PermissionRequest(
    val theme: Int,
    val code: Int,
    val perms: Array<String>,
    val rationale: String?,
    val positiveButtonText: String?,
    val negativeButtonText: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PermissionRequest
        if (theme != other.theme) return false
        if (code != other.code) return false
        // contentEquals makes two requests equal when their distinct arrays hold the same
        // permissions in the same order.
        if (!perms.contentEquals(other.perms)) return false
        if (rationale != other.rationale) return false
        if (positiveButtonText != other.positiveButtonText) return false
        if (negativeButtonText != other.negativeButtonText) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the fields with the factor 31 in the same order as equals, and null strings add 0.
        // For example, theme 0 and code 5 give 31*0+5 = 5 before perms is folded in.
        var result = theme
        result = 31 * result + code
        result = 31 * result + perms.contentHashCode()
        result = 31 * result + (rationale?.hashCode() ?: 0)
        result = 31 * result + (positiveButtonText?.hashCode() ?: 0)
        result = 31 * result + (negativeButtonText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PermissionRequest(theme=$theme, code=$code, perms=${perms.contentToString()}, rationale=$rationale, " +
            "positiveButtonText=$positiveButtonText, negativeButtonText=$negativeButtonText)"

    class Builder(context: Context?) {

        private var theme = 0
        private var code = 0
        private var perms: Array<String> = arrayOf()
        /**
         * When a context is given, the defaults come from string resources. With a null context
         * all three texts start null; only the rationale can be set later through setRationale.
         */
        private var rationale: String? = context?.getString(ThemeResources.style)
        private var positiveButtonText: String? = context?.getString(android.R.string.ok)
        private var negativeButtonText: String? = context?.getString(android.R.string.cancel)

        fun build() =
            PermissionRequest(theme, code, perms, rationale, positiveButtonText, negativeButtonText)

        fun setCode(code: Int) = apply { this.code = code }

        fun setPerms(perms: Array<String>) = apply { this.perms = perms }

         fun setRationale(rationale: String) = apply { this.rationale = rationale }
    }
}
