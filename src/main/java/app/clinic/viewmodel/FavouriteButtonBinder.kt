package app.clinic.viewmodel

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView

/** The favourite button helpers of ClinicPageFragment under the names the laboratory page uses. */
object FavouriteButtonBinder {

    fun bindFavourite(favouriteButton: CardView, imageFavourite: ImageView, inFavorite: Boolean?) =
        ClinicPageFragment.bindFavouriteButton(favouriteButton, imageFavourite, inFavorite)

    fun bindFavouriteLoading(loadFavourite: ProgressBar, imageFavourite: ImageView, visible: Boolean) =
        ClinicPageFragment.setProgressVisible(loadFavourite, imageFavourite, visible)
}
