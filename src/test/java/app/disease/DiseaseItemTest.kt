/*
 * Builds two disease rows in a bare Groupie adapter, then creates and binds one view holder per
 * position under a themed parent. It checks that only the selected disease shows its check mark
 * and that the title is bound. It also checks that a click on the card passes the row's own
 * Disease to the callback.
 */
package app.disease

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.attrs.ViewIds
import com.jalvelix.mobile.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Disease rows as the disease-choice screens' adapter binds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class DiseaseItemTest {

    @Test
    fun onlySelectedDiseaseShowsCheckMarkAndCardClickHandsDiseaseBack() {
        val selected = Disease(1, R.drawable.chronic_diseases, R.drawable.chronic_diseases, "Asthma", true)
        val unselected = Disease(2, R.drawable.chronic_diseases, R.drawable.chronic_diseases, "Gout", false)
        val clicked = mutableListOf<Disease>()
        val adapter = GroupAdapter<GroupieViewHolder>()
        adapter.add(DiseaseItem(selected) { clicked.add(it) })
        adapter.add(DiseaseItem(unselected) { clicked.add(it) })
        // The parent carries the app theme so that the row layout can resolve theme attributes
        // while it inflates.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

        // Each position gets a holder of the type the adapter reports for it, bound right after
        // creation, so rows[i] matches adapter position i.
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
        }

        assertEquals(View.VISIBLE, rows[0].`_$_findCachedViewById`(ViewIds.ivDiseaseSelected).visibility)
        assertEquals(View.GONE, rows[1].`_$_findCachedViewById`(ViewIds.ivDiseaseSelected).visibility)
        assertEquals("Gout", (rows[1].`_$_findCachedViewById`(ViewIds.tvDiseaseTitle) as TextView).text.toString())
        // Only the second row's card is clicked, so exactly one callback is expected.
        rows[1].`_$_findCachedViewById`(ViewIds.cvDisease).performClick()
        assertEquals(1, clicked.size)
        // assertSame requires the callback to receive the very instance handed to DiseaseItem, not
        // an equal one.
        assertSame(unselected, clicked[0])
    }
}
