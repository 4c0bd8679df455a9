/*
 * Gives the filter screen typed access to the views of activity_filter_layout. Each property is a
 * getter that calls findViewById with its id on every read and casts the result to the declared
 * type. Nothing is cached, so each read repeats the search. Reading before the layout is set, or
 * on an activity whose layout lacks the id, puts null into a non-null type and fails at the read.
 * A view of another class fails the cast.
 */
@file:Suppress("PackageDirectoryMismatch", "unused")
// Stand-in for kotlin-android-extensions (removed in Kotlin 1.8): the names that the plugin would
// synthesise for res/layout/activity_filter_layout.xml, so that
// `import kotlinx.android.synthetic.main.activity_filter_layout.*` compiles unchanged.
package kotlinx.android.synthetic.main.activity_filter_layout

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.ui.CurrencyEditText
import com.jaygoo.widget.RangeSeekBar

/**
 * Each property in this list is declared on Activity, so it searches only the activity's window; a
 * view inside a dialog is not found through these.
 */
val Activity.btnShowParametrs: Button get() = findViewById(R.id.btnShowParametrs)
/**
 * The cl rows and the sw switches with matching names are separate properties, each found through
 * its own id.
 */
val Activity.clCanBeCalledAtHome: ConstraintLayout get() = findViewById(R.id.clCanBeCalledAtHome)
val Activity.clEmergencyConsultation: ConstraintLayout get() = findViewById(R.id.clEmergencyConsultation)
val Activity.clExperienceAny: ConstraintLayout get() = findViewById(R.id.clExperienceAny)
val Activity.clExperienceFiveTen: ConstraintLayout get() = findViewById(R.id.clExperienceFiveTen)
val Activity.clExperienceTenPlus: ConstraintLayout get() = findViewById(R.id.clExperienceTenPlus)
val Activity.clExperienceThreeFive: ConstraintLayout get() = findViewById(R.id.clExperienceThreeFive)
val Activity.clFemale: ConstraintLayout get() = findViewById(R.id.clFemale)
val Activity.clMale: ConstraintLayout get() = findViewById(R.id.clMale)
val Activity.clQualificationLoading: ConstraintLayout get() = findViewById(R.id.clQualificationLoading)
val Activity.clRating2: ConstraintLayout get() = findViewById(R.id.clRating2)
val Activity.clRating3: ConstraintLayout get() = findViewById(R.id.clRating3)
val Activity.clRating4: ConstraintLayout get() = findViewById(R.id.clRating4)
val Activity.clRatingAny: ConstraintLayout get() = findViewById(R.id.clRatingAny)
val Activity.clWorkoutOnline: ConstraintLayout get() = findViewById(R.id.clWorkoutOnline)
/**
 * CurrencyEditText is the app's own field class. The declared type must match the view class in
 * the layout, or the read throws a ClassCastException.
 */
val Activity.etPriceOfflineFrom: CurrencyEditText get() = findViewById(R.id.etPriceOfflineFrom)
val Activity.etPriceOfflineTo: CurrencyEditText get() = findViewById(R.id.etPriceOfflineTo)
val Activity.etPriceOnlineFrom: CurrencyEditText get() = findViewById(R.id.etPriceOnlineFrom)
val Activity.etPriceOnlineTo: CurrencyEditText get() = findViewById(R.id.etPriceOnlineTo)
val Activity.etPriceTrainingFrom: CurrencyEditText get() = findViewById(R.id.etPriceTrainingFrom)
val Activity.etPriceTrainingTo: CurrencyEditText get() = findViewById(R.id.etPriceTrainingTo)
val Activity.fifthSeparator: View get() = findViewById(R.id.fifthSeparator)
val Activity.fourthSeparator: View get() = findViewById(R.id.fourthSeparator)
/**
 * A Group is a ConstraintLayout helper: changing its visibility applies to every view it
 * references, so hiding this group hides each view it lists at once.
 */
val Activity.gCostOfflineConsultation: Group get() = findViewById(R.id.gCostOfflineConsultation)
val Activity.gCostOnlineConsultation: Group get() = findViewById(R.id.gCostOnlineConsultation)
val Activity.gCostTraining: Group get() = findViewById(R.id.gCostTraining)
val Activity.gExperience: Group get() = findViewById(R.id.gExperience)
val Activity.gGender: Group get() = findViewById(R.id.gGender)
val Activity.gQualification: Group get() = findViewById(R.id.gQualification)
val Activity.gSubjectsAge: Group get() = findViewById(R.id.gSubjectsAge)
val Activity.grRangeSeekBarFoDoctorAndSpecialization: Group get() = findViewById(R.id.grRangeSeekBarFoDoctorAndSpecialization)
val Activity.grTextViewOfBloodType: Group get() = findViewById(R.id.grTextViewOfBloodType)
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.progressBarInButton: ProgressBar get() = findViewById(R.id.progressBarInButton)
/**
 * Radio buttons and their cl rows are separate views. Checking one button does not change its row,
 * and no RadioGroup is looked up here.
 */
val Activity.rbExperienceAny: RadioButton get() = findViewById(R.id.rbExperienceAny)
val Activity.rbExperienceFiveTen: RadioButton get() = findViewById(R.id.rbExperienceFiveTen)
val Activity.rbExperienceTenPlus: RadioButton get() = findViewById(R.id.rbExperienceTenPlus)
val Activity.rbExperienceThreeFive: RadioButton get() = findViewById(R.id.rbExperienceThreeFive)
val Activity.rbFemale: RadioButton get() = findViewById(R.id.rbFemale)
val Activity.rbMale: RadioButton get() = findViewById(R.id.rbMale)
val Activity.rbRating2: RadioButton get() = findViewById(R.id.rbRating2)
val Activity.rbRating3: RadioButton get() = findViewById(R.id.rbRating3)
val Activity.rbRating4: RadioButton get() = findViewById(R.id.rbRating4)
val Activity.rbRatingAny: RadioButton get() = findViewById(R.id.rbRatingAny)
/**
 * RangeSeekBar comes from the com.jaygoo.widget library, not from the Android framework.
 */
val Activity.rsCostOffline: RangeSeekBar get() = findViewById(R.id.rsCostOffline)
val Activity.rsCostOnline: RangeSeekBar get() = findViewById(R.id.rsCostOnline)
val Activity.rsCostTraining: RangeSeekBar get() = findViewById(R.id.rsCostTraining)
/**
 * These getters return the lists only; nothing here sets an adapter on them.
 */
val Activity.rvCategories: RecyclerView get() = findViewById(R.id.rvCategories)
val Activity.rvSubCategories: RecyclerView get() = findViewById(R.id.rvSubCategories)
val Activity.sixteenthSeparator: View get() = findViewById(R.id.sixteenthSeparator)
/**
 * This is the framework android.widget.Switch. Each read returns the same view object for as long
 * as the layout is not replaced.
 */
val Activity.swCanBeCalledAtHome: Switch get() = findViewById(R.id.swCanBeCalledAtHome)
val Activity.swEmergencyConsultation: Switch get() = findViewById(R.id.swEmergencyConsultation)
val Activity.swWorkoutOnline: Switch get() = findViewById(R.id.swWorkoutOnline)
val Activity.tvAdditionalServices: TextView get() = findViewById(R.id.tvAdditionalServices)
val Activity.tvAddress: TextView get() = findViewById(R.id.tvAddress)
val Activity.tvAnalysisCostTitle: TextView get() = findViewById(R.id.tvAnalysisCostTitle)
val Activity.tvCoachGenderTitle: TextView get() = findViewById(R.id.tvCoachGenderTitle)
val Activity.tvDistrict: TextView get() = findViewById(R.id.tvDistrict)
val Activity.tvExperienceTitle: TextView get() = findViewById(R.id.tvExperienceTitle)
val Activity.tvHouseSamplingTitle: TextView get() = findViewById(R.id.tvHouseSamplingTitle)
val Activity.tvLocationTitle: TextView get() = findViewById(R.id.tvLocationTitle)
val Activity.tvOnlineResultsTitle: TextView get() = findViewById(R.id.tvOnlineResultsTitle)
val Activity.tvPhysicalTherapyTitle: TextView get() = findViewById(R.id.tvPhysicalTherapyTitle)
val Activity.tvRatingInDoctorPage: TextView get() = findViewById(R.id.tvRatingInDoctorPage)
/**
 * Activity and Dialog both have a tvReset property, and the receiver decides which applies.
 * dialog.tvReset searches the dialog's own window, while tvReset on an activity searches the
 * activity's.
 */
val Activity.tvReset: TextView get() = findViewById(R.id.tvReset)
// The plugin gave dialogs the same names; the filter's specialization sheet has its own tvReset.
val Dialog.tvReset: TextView get() = findViewById(R.id.tvReset)
val Activity.tvSpecializationTitle: TextView get() = findViewById(R.id.tvSpecializationTitle)
val Activity.tvSpecializationValue: TextView get() = findViewById(R.id.tvSpecializationValue)
val Activity.tvSubway: TextView get() = findViewById(R.id.tvSubway)
val Activity.vSpacerForClinic: View get() = findViewById(R.id.vSpacerForClinic)
/**
 * view2 and view3 keep their layout ids as names. Their type is plain View, so only View members
 * are available without a cast.
 */
val Activity.view2: View get() = findViewById(R.id.view2)
val Activity.view3: View get() = findViewById(R.id.view3)
/**
 * A lookup of a missing id, such as viewAnchor in a layout without it, fails here at the read
 * rather than later when the view is used.
 */
val Activity.viewAnchor: View get() = findViewById(R.id.viewAnchor)
