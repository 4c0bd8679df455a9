/*
 * Holds a profile view model that sends profile, doctor education, work place, location and avatar
 * changes to a user repository, then copies each returned user into UserPreferences before
 * publishing it. Each operation runs inside a launchDataLoad block and checks isSuccessful on the
 * response. It then posts either Result.Success with the fresh User or Result.Error with a fixed
 * message. Profile and doctor edits report through profileResult, avatar uploads through
 * avatarResult, and getPersonalData through the inherited result LiveData. Doctor edits keep a
 * fixed order: write the record, take doctorId from its response, then reload that doctor with
 * getUser so the posted user includes the change.
 */
package app.personaldata

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorEducationResponse
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse
import com.jalvelix.mobile.core.data.remote.models.users.AvatarResponse
import app.allergy.Allergy
import app.base.BaseViewModel
import app.base.Result
import app.doctor.notes.DoctorNoteRepository
import app.state.UserPreferences
import java.io.File
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Context is used only for a string resource. UserPreferences supplies the current id and caches
 * the saved user. DoctorNoteRepository keeps the work place set that the work place methods
 * refresh.
 */
class PersonalDataViewModel(
    private val context: Context,
    private val userRepository: UserPreferences,
    private val personalDataRepository: UserRepository,
    private val doctorNotesRepository: DoctorNoteRepository
) : BaseViewModel<User, String>() {

    /**
     * Outcome of profile, education and work place edits, exposed through getProfileResult.
     */
    private val profileResult = MutableLiveData<Result<User, String>>()
    /**
     * Separate from profileResult, so an avatar post never replaces the latest profile value.
     */
    private val avatarResult = MutableLiveData<Result<User, String>>()

    fun changeAvatar(image: File) {
        launchDataLoad {
            val result = personalDataRepository.uploadAvatar(image)
            if (result.isSuccessful) {
                (result.body() as? AvatarResponse?)?.let {
                    // Only the avatar field is written to preferences, and the posted user is read
                    // back from userRepository.user, so it is the stored user with the new avatar.
                    // If the body is null or not an AvatarResponse, nothing is posted at all.
                    userRepository.avatar = it.avatar
                    avatarResult.postValue(Result.Success(userRepository.user))
                }
            } else {
                // Posts a localized resource message, while the other methods post fixed strings.
                avatarResult.postValue(
                    Result.Error(context.getString(R.string.error_loading_user_avatar))
                )
            }
        }
    }

    fun createDoctorEducation(
        university: String,
        faculty: String,
        specialty: String,
        courseYear: Int,
        qualification: String,
        category: String
    ) {
        launchDataLoad {
            // The qualification is written first for the stored user id, and the education fields
            // are not sent until it succeeds.
            val userId = userRepository.id
            val qualificationResult =
                personalDataRepository.createDoctorQualification(userId, qualification, category)

            if (!qualificationResult.isSuccessful) {
                profileResult.postValue(
                    Result.Error("Ошибка обновления данных квалификации")
                )
                // Returning here leaves education untouched, so a qualification failure produces
                // exactly one error post.
                return@launchDataLoad
            }

            val educationResult = personalDataRepository.createDoctorEducation(
                university,
                faculty,
                specialty,
                courseYear
            )

            if (educationResult.isSuccessful) {
                // The doctorId from the education response picks which doctor to reload, because
                // the education call itself is given no id.
                val doctorId =
                    (educationResult.body() as DoctorEducationResponse).doctorId
                val result = personalDataRepository.getUser(doctorId, UserRoles.DOCTOR)
                if (result.isSuccessful) {
                    // Saving before posting means observers that read UserPreferences see the same
                    // user as the posted value.
                    result.body()?.let(userRepository::saveUser)
                    profileResult.postValue(Result.Success(result.body()!!))
                } else {
                    // A failed reload reports the same message as a failed education write, so
                    // observers can't tell the two apart.
                    profileResult.postValue(
                        Result.Error("Ошибка создания данных образования")
                    )
                }
            } else {
                profileResult.postValue(
                    Result.Error("Ошибка создания данных образования")
                )
            }

        }

    }

    fun createDoctorWorkPlace(
        name: String,
        address: String
    ) {
        launchDataLoad {
            val createDoctorWorkPlaceResult =
                personalDataRepository.createDoctorWorkPlace(name, address)
            // The doctor is reloaded before the work place fetch, but the posted outcome depends
            // only on that reload.
            if (createDoctorWorkPlaceResult.isSuccessful) {
                val doctorId =
                    (createDoctorWorkPlaceResult.body() as DoctorWorkPlaceResponse).doctorId
                val loadPersonalDataResult =
                    personalDataRepository.getUser(doctorId, UserRoles.DOCTOR)
                // Work places are refetched for the preferences id, not doctorId. The result only
                // updates the cache: a failed fetch keeps the old set and does not change what is
                // posted.
                val workPlacesResult =
                    doctorNotesRepository.fetchWorkPlaces(userRepository.id)
                if (workPlacesResult.isSuccessful) {
                    // The list becomes a set, so duplicate entries collapse. A body that is null
                    // or not a List yields an empty set.
                    doctorNotesRepository.workPlaces =
                        (workPlacesResult.body() as? List<DoctorWorkPlaceResponse>)?.toSet() ?: mutableSetOf()
                }
                if (loadPersonalDataResult.isSuccessful) {
                    loadPersonalDataResult.body()?.let(userRepository::saveUser)
                    profileResult.postValue(Result.Success(loadPersonalDataResult.body()!!))
                } else {
                    profileResult.postValue(
                        Result.Error("Ошибка создания места работы")
                    )
                }
            } else {
                profileResult.postValue(
                    Result.Error("Ошибка создания места работы")
                )
            }
        }
    }

    fun getPersonalData(id: Int, role: UserRoles) {
        launchDataLoad {
            val response = personalDataRepository.getUser(id, role)
            if (response.isSuccessful) {
                response.body()?.let(userRepository::saveUser)
                // This posts to the inherited result LiveData rather than profileResult, so
                // getProfileResult observers never receive it.
                result.postValue(Result.Success(response.body()!!))
            } else {
                result.postValue(
                    Result.Error("Ошибка получения данных профиля")
                )
            }
        }
    }

    fun updateDoctorEducation(
        educationId: Int,
        university: String,
        faculty: String,
        specialty: String,
        courseYear: Int,
        qualification: String,
        category: String
    ) {
        launchDataLoad {
            // Обновляем квалификацию врача
            val userId = userRepository.id
            // The qualification goes through the same create call used by createDoctorEducation.
            // Only the education record is addressed by educationId.
            val qualificationResult =
                personalDataRepository.createDoctorQualification(userId, qualification, category)

            if (!qualificationResult.isSuccessful) {
                profileResult.postValue(
                    Result.Error("Ошибка обновления данных квалификации")
                )
                return@launchDataLoad
            }

            val educationResult =
                personalDataRepository.updateDoctorEducation(
                    educationId,
                    university,
                    faculty,
                    specialty,
                    courseYear
                )

            if (educationResult.isSuccessful) {
                val doctorId =
                    (educationResult.body() as DoctorEducationResponse).doctorId
                val loadPersonalDataResult =
                    personalDataRepository.getUser(doctorId, UserRoles.DOCTOR)
                if (loadPersonalDataResult.isSuccessful) {
                    loadPersonalDataResult.body()?.let(userRepository::saveUser)
                    profileResult.postValue(Result.Success(loadPersonalDataResult.body()!!))
                } else {
                    profileResult.postValue(
                        Result.Error("Ошибка обновления данных образования")
                    )
                }
            } else {
                profileResult.postValue(
                    Result.Error("Ошибка обновления данных образования")
                )
            }
        }

    }

    fun updateDoctorWorkPlace(
        workPlaceId: Int,
        name: String,
        address: String
    ) {
        launchDataLoad {
            val createDoctorWorkPlaceResult =
                personalDataRepository.updateDoctorWorkPlace(workPlaceId, name, address)
            if (createDoctorWorkPlaceResult.isSuccessful) {
                val doctorId =
                    (createDoctorWorkPlaceResult.body() as DoctorWorkPlaceResponse).doctorId
                val loadPersonalDataResult =
                    personalDataRepository.getUser(doctorId, UserRoles.DOCTOR)
                // The same cache refresh as in createDoctorWorkPlace, run only after the update
                // call succeeds.
                val workPlacesResult =
                    doctorNotesRepository.fetchWorkPlaces(userRepository.id)
                if (workPlacesResult.isSuccessful) {
                    doctorNotesRepository.workPlaces =
                        (workPlacesResult.body() as? List<DoctorWorkPlaceResponse>)?.toSet() ?: mutableSetOf()
                }
                if (loadPersonalDataResult.isSuccessful) {
                    loadPersonalDataResult.body()?.let(userRepository::saveUser)
                    profileResult.postValue(Result.Success(loadPersonalDataResult.body()!!))
                } else {
                    profileResult.postValue(
                        Result.Error("Ошибка обновления места работы")
                    )
                }
            } else {
                profileResult.postValue(
                    Result.Error("Ошибка обновления места работы")
                )
            }
        }
    }

    fun updatePersonalData(
        id: Int,
        role: UserRoles,
        firstName: String,
        middleName: String,
        lastName: String,
        birthDate: String,
        chronicIllness: String,
        allergies: List<Allergy>,
        address: String,
        description: String,
        price: String,
        priceOffline: String
    ) {
        launchDataLoad {
            // All fields are sent in one updateUser call for the given id and role. The response
            // body is already the updated user, so no getUser reload follows.
            val updateDataResult = personalDataRepository.updateUser(
                id, role, firstName, middleName, lastName, birthDate,
                chronicIllness, allergies, address, description, price, priceOffline
            )
            if (updateDataResult.isSuccessful) {
                updateDataResult.body()?.let(userRepository::saveUser)
                profileResult.postValue(Result.Success(updateDataResult.body()!!))
            } else {
                profileResult.postValue(
                    Result.Error("Ошибка обновления данных профиля")
                )
            }
        }
    }

    fun updateUserLocation(latitude: Double, longitude: Double) {
        // Runs in viewModelScope directly rather than launchDataLoad. Any exception is logged with
        // Timber and nothing is posted, so callers get no success or failure signal.
        viewModelScope.launch {
            try {
                personalDataRepository
                    .updateLocation(userRepository.id, latitude, longitude)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    fun uploadAvatar(userId: Int, role: UserRoles, image: File) {
        launchDataLoad {
            // Unlike changeAvatar, the response here is a full User for the given id and role, and
            // it replaces the saved user.
            val uploadAvatarResult =
                personalDataRepository.uploadAvatarForRole(userId, role, image)
            if (uploadAvatarResult.isSuccessful) {
                uploadAvatarResult.body()?.let(userRepository::saveUser)
                avatarResult.postValue(Result.Success(uploadAvatarResult.body()!!))
            } else {
                avatarResult.postValue(
                    Result.Error("Ошибка загрузки аватара пользователя")
                )
            }
        }
    }

    /**
     * Returns the mutable instance itself, so any holder can also post values to it.
     */
    fun getProfileResult(): MutableLiveData<Result<User, String>> {
        return profileResult
    }

    fun getAvatarResult(): MutableLiveData<Result<User, String>> {
        return avatarResult
    }
}
