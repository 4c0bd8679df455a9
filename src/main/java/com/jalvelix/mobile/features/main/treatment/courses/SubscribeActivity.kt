/*
 * Shows a subscription screen built from a horizontal pager and a plan list whose icons follow the
 * selected page. onCreate inflates the layout and then sets up the close button, the pager and the
 * plan list, in that order. It fills the subscription options last. When a page is selected, the
 * pager callback calls showPlanItems, which rebuilds planAdapter with that page's icon.
 * setupPlanList fills the list once at the start so it matches the first page.
 */
package com.jalvelix.mobile.features.main.treatment.courses

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.attrs.ViewIds
import app.course.SubscribeFeatureItem
import com.jalvelix.mobile.R
import app.base.BaseActivity
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.GroupAdapter
import purchase.ui.SubscriptionOption

class SubscribeActivity : BaseActivity() {

    private val pagerAdapter = GroupAdapter<GroupieViewHolder>()
    private val planAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Assigned only in loadSubscriptions, which is the last step of onCreate. Reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var subscriptions: MutableList<SubscriptionOption>

    private fun setupPlanList() {
        findViewById<RecyclerView>(ViewIds.planList).adapter = planAdapter

        // Starts with the one-month icon, which is the same icon onPageSelected picks for position
        // 0.
        showPlanItems(R.drawable.ic_selected_1_month_sub)
    }

    private fun loadSubscriptions() {
        subscriptions = mutableListOf()
        subscriptions.add(SubscriptionOption("Подписка на месяц", "1 программа, рассчитанная на месяц, чтобы облегчить самочувствие", "199", false, R.color.colorAccent))
        subscriptions.add(SubscriptionOption("Подписка на 3 месяца", "3 программы, рассчитанные на 3 месяца, чтобы облегчить самочувствие", "699", false, R.color.color3MonthSub))
        subscriptions.add(SubscriptionOption(getString(R.string.pilot_subscription), getString(R.string.free_course_1_month), getString(R.string.free), true, R.color.colorGreen))
    }

    private fun setupCloseButton() {
        findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { onCloseClicked(it)  }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun setupPager() {
        findViewById<ViewPager2>(ViewIds.subscriptionPager).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = pagerAdapter
            // Keeps one page on each side laid out, so a neighbouring page already has content
            // when it appears in the side padding.
            offscreenPageLimit = 1

            // ViewPager2 keeps its pages in an internal RecyclerView at child index 0. Padding
            // that RecyclerView with clipToPadding off lets the neighbouring pages show in the
            // margins.
            val recyclerView = getChildAt(0) as RecyclerView
            val padding = recyclerView.resources.getDimensionPixelOffset(R.dimen.spacing_normal_15)
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.clipToPadding = false

            // shows the plan items that match the current page
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // For example, position 1 gives the three-month icon, and position 2 or any
                    // higher position falls to the generic selected-state icon.
                    val res = when (position) {
                        0 -> R.drawable.ic_selected_1_month_sub

                        1 -> R.drawable.ic_selected_3_month_sub

                        else -> R.drawable.ic_selected_state
                    }
                    showPlanItems(res)
                }
            })
        }
    }

    /**
     * Clears the list before adding, so repeated page switches do not stack items. The range 0..6
     * is inclusive, so it always adds seven items with the same text and the given icon.
     */
    fun showPlanItems(imageResId: Int) {
        planAdapter.clear()
        for (i in 0..6) {
            planAdapter.add(SubscribeFeatureItem(imageResId, getString(R.string.add_your_doctor)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_subscribe)

        setupCloseButton()
        setupPager()
        setupPlanList()
        loadSubscriptions()
    }
}
