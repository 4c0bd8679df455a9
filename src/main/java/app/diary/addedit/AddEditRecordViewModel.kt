/*
 * Creates, deletes and updates diary records through the repository inside launchDataLoad, and
 * turns each response into a Success or Error posted on the inherited result LiveData. Only the
 * success flag of a response is checked, so Success always carries Unit. Each failure carries a
 * fixed message for its operation.
 */
package app.diary.addedit

import app.base.BaseViewModel
import app.base.Result

class AddEditRecordViewModel(private val recordRepo: RecordRepository): BaseViewModel<Unit, String>() {

    fun createRecord(
        userId: Int,
        intensity: String,
        comment: String,
        wasAt: String,
        suspect: Boolean
    ){
        launchDataLoad{
            val resp = recordRepo.createRecord(userId, intensity, comment, wasAt, suspect)
            if(resp.isSuccessful()) {
                // postValue hands the value to the main thread later, so if several posts land
                // before it runs, observers see only the last one.
                result.postValue(Result.Success(Unit))
            } else {
                result.postValue(Result.Error("Ошибка создания записи"))
            }
        }
    }

    fun deleteRecord(userId: Int){
        launchDataLoad {
            val resp = recordRepo.deleteRecord(userId)
            if(resp.isSuccessful()) {
                result.postValue(Result.Success(Unit))
            } else {
                result.postValue(Result.Error("Ошибка удаления записи"))
            }
        }
    }

    fun updateRecord(
        recordId: Int,
        diaryId: Int,
        intensity: String,
        comment: String,
        wasAt: String,
        suspect: Boolean
    ){
        launchDataLoad {
            // The argument order must match the repository signature: recordId, then diaryId, then
            // the record fields.
            val resp = recordRepo.updateRecord(recordId, diaryId,intensity, comment, wasAt, suspect)
            if(resp.isSuccessful()) {
                result.postValue(Result.Success(Unit))
            } else {
                result.postValue(Result.Error("Ошибка обновления записи"))
            }
        }
    }
}
