package coachinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.navigation.openCoachCertificates
import app.navigation.openCoachReviews
import app.obnomex.FavouriteViewModel
import app.util2.ImageLoader
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The coach card, opened by showCoachPage with the Coach under "clinic_page_info": photo, name,
 * category, rating, address and description, the favourite switch, reviews and certificates.
 */
class CoachInfoFragment : BottomSheetDialogFragment() {

    private val coach: Coach? by lazy { requireArguments().getParcelable<Coach>("clinic_page_info") }
    private val favouriteViewModel: FavouriteViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_coach_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val coach = coach ?: return dismiss()
        ImageLoader.loadAvatar(view.findViewById(R.id.ivCoachAvatar), coach.image)
        view.findViewById<TextView>(R.id.tvCoachName).text =
            listOf(coach.lastName, coach.firstName, coach.middleName).filter { it.isNotEmpty() }.joinToString(" ")
        view.findViewById<TextView>(R.id.tvCoachCategory).text = coach.category
        view.findViewById<TextView>(R.id.tvCoachRating).text = coach.rating.toString()
        view.findViewById<TextView>(R.id.tvCoachAddress).text = coach.address
        view.findViewById<TextView>(R.id.tvCoachDescription).text = coach.description

        val ivFavourite = view.findViewById<ImageView>(R.id.ivCoachFavourite)
        ivFavourite.isSelected = coach.isFavourite
        ivFavourite.setOnClickListener { favouriteViewModel.switchCoachFavourite(coach.id) }
        // The favourite switch answers with (coach id, favourite)
        favouriteViewModel.getFavouriteChanged().observe(viewLifecycleOwner) { (id, favourite) ->
            if (id == coach.id) {
                coach.isFavourite = favourite
                ivFavourite.isSelected = favourite
            }
        }
        view.findViewById<TextView>(R.id.tvCoachReviews).setOnClickListener { requireActivity().openCoachReviews(coach) }
        view.findViewById<TextView>(R.id.tvCoachCertificates).setOnClickListener { requireActivity().openCoachCertificates(coach) }
    }
}
