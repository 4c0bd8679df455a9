/*
 * Loads a doctor's detail sections (educations, work experience, scientific activity, internships
 * and work places) from DoctorFilterRepository and publishes each as a Result in its own
 * MutableLiveData. Each loader runs its request inside a BaseViewModel launcher, maps the response
 * body items with a to... converter, and hands the list over with postValue, so observers receive
 * it on the main thread. getDoctorsWorkPlaces fetches work places for many doctors at once and
 * posts the doctor and list pairs in input order. The load functions and section properties are
 * second names for the same loaders and LiveData objects, and downloadIds returns the same map as
 * workPlaceCounts.
 */
package app.doctordetail

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.base.BaseViewModel
import app.base.Result

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Internship
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.ScientificActivity
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkExperience
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkPlace

import doctor.Doctor

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger2

/**
 * The String in each Result carries error text: either the raw error body or an exception message.
 */
class DoctorDetailInfoViewModel(context: Context, private val repository: DoctorFilterRepository) : BaseViewModel<Unit, String>() {

    /**
     * Each section LiveData keeps only the latest Result it was given. No doctorId is stored with
     * it, so a later call for another doctor replaces the earlier result.
     */
    val educationLiveData = MutableLiveData<Result<List<Education>, String>>()
    val workExperienceLiveData = MutableLiveData<Result<List<WorkExperience>, String>>()
    val scientificActivityLiveData = MutableLiveData<Result<List<ScientificActivity>, String>>()
    val internshipsLiveData = MutableLiveData<Result<List<Internship>, String>>()
    val workPlacesLiveData = MutableLiveData<Result<List<WorkPlace>, String>>()
    
    // Doktor-çalışma yeri ilişki verisi için LiveData
    val doctorsWorkPlacesLiveData = MutableLiveData<List<Pair<Doctor, List<WorkPlace>>>>()
    
    /**
     * downloadIds returns this same map object, so a write through either name is visible through
     * the other.
     */
    val workPlaceCounts = mutableMapOf<Long, Int>()

    // API'den veri yükleme
    private suspend fun getWorkPacesInner(doctorId: Int) {
        try {
            val result = repository.getWorkPlaces(doctorId)
            if (result.isSuccessful) {
                // A successful response with a null body still posts Success with an empty list.
                val workPlaces = result.body()?.map { it.toWorkPlaces() } ?: emptyList()
                workPlacesLiveData.postValue(Result.Success(workPlaces))
            }
        } catch (ex: Exception) {
            Logger2.d(ex)
            Result.Error(ex.message)
        }
    }

    // Doktor-işyeri ilişkisi yükleme
    fun getDoctorsWorkPlaces(doctors: List<Doctor>) {
        // The list is created per call, so overlapping calls each collect their own deferreds.
        val deferreds = mutableListOf<Deferred<Pair<Doctor, List<WorkPlace>>>>()
        
        viewModelScope.launch {
            // The async children are started inside this withContext block, which waits for all of
            // them. The requests for every doctor therefore run concurrently on the IO dispatcher.
            withContext(Dispatchers.IO) {
                // Her doktor için çalışma yerlerini paralel olarak getir
                doctors.forEach { doctor ->
                    val deferred = async {
                        val workPlaces = doctor.id.let { doctorId ->
                            getWorkPacesInnerWithReturn(doctorId)
                        }
                        Pair(doctor, workPlaces)
                    }
                    deferreds.add(deferred)
                }
                
                // Tüm sonuçları topla
                val results = deferreds.map { it.await() }
                
                // Sonuçları LiveData'ya yayınla
                doctorsWorkPlacesLiveData.postValue(results)
            }
        }
    }
    
    // Sadece değer döndüren bir fonksiyon
    private suspend fun getWorkPacesInnerWithReturn(doctorId: Int): List<WorkPlace> {
        // A failed response, a null body and an exception all return an empty list. A caller
        // therefore cannot tell a failure apart from a doctor with no work places.
        return try {
            val result = repository.getWorkPlaces(doctorId)
            if (result.isSuccessful) {
                result.body()?.map { it.toWorkPlaces() } ?: emptyList()
            } else {
                emptyList()
            }
        } catch (ex: Exception) {
            emptyList()
        }
    }

    fun getWorkPlaces(doctorId: Int) {
        // Unlike the four section loaders below, this one goes through launchDataLoad rather than
        // launchDataLoadWithoutProgressBar.
        launchDataLoad { 
            getWorkPacesInner(doctorId)
        }
    }
    
    fun getEducation(doctorId: Int) {
        launchDataLoadWithoutProgressBar {
            try {
                // Educations come from getSpecializations, and only a successful response posts
                // anything here.
                val req = repository.getSpecializations(doctorId)
                if (req.isSuccessful) {
                    val educations = req.body()?.map { edu -> edu.toEducation() } ?: emptyList()
                    educationLiveData.postValue(Result.Success(educations))
                }
            } catch (ex: Exception) {
                Result.Error(ex.message)
            }
        }
    }
    
    fun getWorkExperience(doctorId: Int) {
        launchDataLoadWithoutProgressBar { 
            try {
                // Work experience comes from the repository's getCategories call.
                val req = repository.getCategories(doctorId)
                if (req.isSuccessful) {
                    val workExperiences = req.body()?.map { work -> work.toWorkExperience() } ?: emptyList()
                    workExperienceLiveData.postValue(Result.Success(workExperiences))
                } else {
                    // If errorBody() is null, the safe call skips string() and toString() on null
                    // yields the text "null", so Error("null") is posted.
                    workExperienceLiveData.postValue(Result.Error(req.errorBody()?.string().toString()))
                }
            } catch (ex: Exception) {
                // A null exception message likewise becomes the text "null" rather than a null
                // error.
                workExperienceLiveData.postValue(Result.Error(ex.message.toString()))
            }
        }
    }
    
    fun getScientificActivity(doctorId: Int) {
        launchDataLoadWithoutProgressBar {
            try {
                // Scientific activities come from the repository's getServices call.
                val req = repository.getServices(doctorId)
                if (req.isSuccessful) {
                    val activities = req.body()?.map { sci -> sci.toScientificActivity() } ?: emptyList()
                    scientificActivityLiveData.postValue(Result.Success(activities))
                } else {
                    scientificActivityLiveData.postValue(Result.Error(req.errorBody()?.string().toString()))
                }
            } catch (ex: Exception) {
                scientificActivityLiveData.postValue(Result.Error(ex.message.toString()))
            }
        }
    }
    
    fun getInternships(doctorId: Int) {
        launchDataLoadWithoutProgressBar {
            try {
                // Internships come from the repository's getExperienceLevels call.
                val req = repository.getExperienceLevels(doctorId)
                if (req.isSuccessful) {
                    val internships = req.body()?.map { i -> i.toInternship() } ?: emptyList()
                    internshipsLiveData.postValue(Result.Success(internships))
                } else {
                    internshipsLiveData.postValue(Result.Error(req.errorBody()?.string().toString()))
                }
            } catch (ex: Exception) {
                internshipsLiveData.postValue(Result.Error(ex.message.toString()))
            }
        }
    }

    /** The card's names for the section loaders and their results. */
    fun loadEducations(doctorId: Int) = getEducation(doctorId)

    fun loadWorkExperiences(doctorId: Int) = getWorkExperience(doctorId)

    fun loadScientificActivities(doctorId: Int) = getScientificActivity(doctorId)

    fun loadInternships(doctorId: Int) = getInternships(doctorId)

    fun loadWorkPlaces(doctorId: Int) = getWorkPlaces(doctorId)

    /**
     * Each of these getters returns the field's existing LiveData object rather than a copy, so
     * observing either name gives the same updates.
     */
    val educations: MutableLiveData<Result<List<Education>, String>>
        get() = educationLiveData

    val workExperiences: MutableLiveData<Result<List<WorkExperience>, String>>
        get() = workExperienceLiveData

    val scientificActivities: MutableLiveData<Result<List<ScientificActivity>, String>>
        get() = scientificActivityLiveData

    val internships: MutableLiveData<Result<List<Internship>, String>>
        get() = internshipsLiveData

    val workPlaces: MutableLiveData<Result<List<WorkPlace>, String>>
        get() = workPlacesLiveData

    /** DownloadManager download id to the id of the document being downloaded. */
    val downloadIds: MutableMap<Long, Int>
        get() = workPlaceCounts
}
