/*
 * Shows a five-tab pager: after inflation it attaches MainPagerAdapter to the ViewPager, links the
 * TabLayout, restyles and retitles the tabs, then follows the shared unreadCount to switch pages.
 * Setup runs from onViewCreated because every step finds views through requireView.
 */
package app.pager2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.certificates.MainViewModel
import app.util.dp
import com.google.android.material.tabs.TabLayout
import com.jalvelix.mobile.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class UsefulFragment : Fragment() {

    /**
     * Koin's sharedViewModel scopes this instance to the hosting activity, so it is shared with
     * that activity.
     */
    private val viewModel: MainViewModel by sharedViewModel()

    private fun setupViewPager() {
        requireView().findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = MainPagerAdapter(childFragmentManager)
        }
        // Keeps up to three pages on each side of the current one alive, instead of the default
        // one.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.viewPager))
        // setupWithViewPager has just built one tab per adapter page; this assumes the TabLayout's
        // first child is a ViewGroup holding one view per tab and gives each 8dp side and 5dp top
        // margins.
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount) {
            val tab =
                (requireView().findViewById<TabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(
                    i
                )
            val p = tab.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(8.dp, 5.dp, 8.dp, 0)
            tab.requestLayout()
        }
        // Runs after linking so these titles replace the adapter's; getTabAt returns null past the
        // last tab, skipping it.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)
            ?.setText(getString(R.string.articles))
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)
            ?.setText(getString(R.string.exercises))
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)
            ?.setText(getString(R.string.medicines))
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)
            ?.setText(getString(R.string.analyzes))
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)
            ?.setText(getString(R.string.procedures))
        // Each value is used directly as a page index; viewLifecycleOwner stops updates once the
        // view is destroyed.
        viewModel.unreadCount.observe(viewLifecycleOwner) { page ->
            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = page
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_useful, container, false)
        return view
    }

    companion object {
        fun newInstance(): UsefulFragment {
            return UsefulFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

}
