/*
 * Builds the home tab and wires it to two view models and the filter repository. Typing in the
 * search view drives the search view model, whose result list fills the search list; a tapped
 * result comes back through per-type LiveData streams, each opening its own kind of page. The
 * specialization list is requested once per created view. All observers use the view's lifecycle,
 * so they stop when the view is destroyed and are registered anew when it is recreated.
 */
package ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base.Result
import app.navigation.openBrimeMexDetail
import app.navigation.openChoosingLocation
import app.navigation.openCoachDirectory
import app.navigation.openFavourites
import app.navigation.openLaboratoriesDirectory
import app.navigation.openSpecialization
import app.navigation.openSpecializationDirectory
import app.navigation.showClinicPage
import app.navigation.showCoachPage
import app.navigation.showDoctorPage
import app.navigation.showLaboratoryPage
import app.state.FilterRepository
import app.util2.gone
import app.util2.visible
import com.jalvelix.mobile.R
import com.jalvelix.mobile.features.main.filter.FacilityType
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import globalsearch.GlobalSearchItem
import globalsearch.GlobalSearchViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import specialization.SpecializationItem
import specialization.SpecializationViewModel

/**
 * The home tab: the global search over doctors, clinics, laboratories, coaches and fitness
 * centres, the city, favourites, the popular specializations and the directory tiles.
 */
class HomeFragment : Fragment() {

    /**
     * Koin scopes both view models to this fragment, so their state outlives view recreation but
     * not the fragment.
     */
    private val searchViewModel: GlobalSearchViewModel by viewModel()
    private val specializationViewModel: SpecializationViewModel by viewModel()
    /**
     * Resolved lazily from Koin, on first use in onViewCreated.
     */
    private val filterRepository: FilterRepository by inject()
    /**
     * The adapters are fields, so they outlive the view; each new RecyclerView is reattached to
     * them and shows their last items.
     */
    private val searchAdapter = GroupAdapter<GroupieViewHolder>()
    private val specializationAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvSearch = view.findViewById<RecyclerView>(R.id.rvSearchResults)
        val rvSpecializations = view.findViewById<RecyclerView>(R.id.rvPopularSpecializations)
        rvSearch.adapter = searchAdapter
        rvSpecializations.adapter = specializationAdapter

        // The label is set only by the cityLive observer below, so a chosen city appears once the
        // repository holds it.
        view.findViewById<View>(R.id.tvCity).setOnClickListener { requireActivity().openChoosingLocation(false, null) }
        // The city chosen for the directories; until one is chosen the label asks for it.
        filterRepository.cityLive.observe(viewLifecycleOwner) { city ->
            view.findViewById<TextView>(R.id.tvCity).text = city?.name ?: getString(R.string.home_choose_city)
        }
        view.findViewById<View>(R.id.ivFavourites).setOnClickListener { requireActivity().openFavourites() }
        // Doctors and clinics share the specialization picker, told apart by facility type;
        // laboratories and coaches go straight to their directories.
        view.findViewById<View>(R.id.clDoctors).setOnClickListener { requireActivity().openSpecialization(FacilityType.Doctor) }
        view.findViewById<View>(R.id.clClinics).setOnClickListener { requireActivity().openSpecialization(FacilityType.Clinic) }
        view.findViewById<View>(R.id.clLaboratories).setOnClickListener { requireActivity().openLaboratoriesDirectory() }
        view.findViewById<View>(R.id.clCoaches).setOnClickListener { requireActivity().openCoachDirectory() }

        // A query shows the search results in place of the home content; an empty one brings it back.
        view.findViewById<SearchView>(R.id.svSearch).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; results already
            // follow each change.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Spaces alone count as blank, so they too cancel the search, empty the list and
                // hide it.
                if (newText.isBlank()) {
                    searchViewModel.cancelSearch()
                    searchAdapter.clear()
                    rvSearch.gone()
                } else {
                    // Shown before the search runs, so any items still in the adapter stay visible
                    // until the new result replaces them.
                    rvSearch.visible()
                    searchViewModel.onSearchChanged(newText, false)
                }
                return true
            }
        })
        observeSearch()
        observeSpecializations()
        // Runs on every onViewCreated, so returning to the tab asks again.
        specializationViewModel.getSpecializations(isFirstLoad = true)
    }

    private fun observeSearch() {
        // Success replaces the list through Groupie's update, which diffs against the items shown;
        // an error only toasts and keeps the old list. Each item's click passes it back to
        // onResultClick.
        searchViewModel.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> searchAdapter.update(result.data.map { item ->
                    GlobalSearchItem(item, true) { searchViewModel.onResultClick(it) }
                })
                is Result.Error -> toast(result.error)
            }
        }
        // A tapped result is loaded in full, then its card opens
        searchViewModel.getDoctorLiveData().observe(viewLifecycleOwner) { result ->
            onLoaded(result) { requireActivity().showDoctorPage(it) }
        }
        searchViewModel.getClinicLiveData().observe(viewLifecycleOwner) { result ->
            onLoaded(result) { requireActivity().showClinicPage(it) }
        }
        searchViewModel.getLaboratoryLiveData().observe(viewLifecycleOwner) { result ->
            onLoaded(result) { requireActivity().showLaboratoryPage(it) }
        }
        searchViewModel.getCoachLiveData().observe(viewLifecycleOwner) { result ->
            onLoaded(result) { requireActivity().showCoachPage(it) }
        }
        searchViewModel.getFitnessCentreLiveData().observe(viewLifecycleOwner) { result ->
            onLoaded(result) { requireActivity().openBrimeMexDetail(it, false) }
        }
    }

    private fun observeSpecializations() {
        // Only doctor specializations are shown, and each tile opens the doctor directory for its
        // specialization.
        specializationViewModel.doctorSpecializations.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> specializationAdapter.update(result.data.map { specialization ->
                    SpecializationItem(specialization, false) {
                        requireActivity().openSpecializationDirectory(it, FacilityType.Doctor)
                    }
                })
                is Result.Error -> toast(result.error)
            }
        }
    }

    /** Runs open for a loaded item; an error or an empty answer is shown as a toast. */
    private fun <T> onLoaded(result: Result<T?, String>, open: (T) -> Unit) {
        // A success carrying null does nothing: no page opens and no toast appears.
        when (result) {
            is Result.Success -> result.data?.let(open)
            is Result.Error -> toast(result.error)
        }
    }

    /**
     * requireContext throws when detached; the observers calling this fire only while the view's
     * lifecycle is active.
     */
    private fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun newInstance() = HomeFragment()
    }
}
