/*
 * Sends a per-id request to the remote source and posts the outcome into the inherited result: the
 * response body as Success when the call succeeds, otherwise a fixed Error message.
 */
package app.medicine

import app.base.BaseViewModel
import app.base.Result
import com.jalvelix.mobile.core.data.remote.models.treatment.doneat.DoneAtMedicineResponse

class MedicineViewModel(
    private val medicineRepository: DoneAtMedicineRemote) : BaseViewModel<DoneAtMedicineResponse, String>() {

    fun medicineByIdComplete(id: Int) {
        launchDataLoad {
            var r = medicineRepository.fetchDoneAtMedicine(id)
            if (r.isSuccessful) {
                result.postValue(Result.Success(r.body()!!))
            } else {
                result.postValue(Result.Error("Ошибка отметки принятия лекарства"))
            }
        }
    }

    /**
     * Same flow as medicineByIdComplete, but through fetchDoneAtMedicineDetails; failures post the
     * identical error text, so the message does not tell the two calls apart.
     */
    fun medicineByIdRefuse(id: Int) {
        launchDataLoad {
            var r = medicineRepository.fetchDoneAtMedicineDetails(id)
            if (r.isSuccessful) {
                result.postValue(Result.Success(r.body()!!))
            } else {
                result.postValue(Result.Error("Ошибка отметки принятия лекарства"))
            }
        }
    }
}
