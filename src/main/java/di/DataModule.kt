package di

import app.state.AnalysisTypeStore
import app.state.BindStateHolder
import app.state.CalendarHolder
import app.state.CalendarState
import app.state.CourseState
import app.state.FirstTimeRunStorage
import app.state.PushTokenStorage
import app.state.RecordTypesState
import app.state.ScreenFlags
import app.state.TextState
import app.state.TokenStorage
import app.state.UserPreferences
import androidx.room.Room
import com.jalvelix.mobile.features.main.chat.melbevex.local.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object DataModule {

    /**
     * The stores kept on the device (the local chat database among them), and the in-memory state
     * that screens share.
     */
    fun getModule(): Module = module {
        single { UserPreferences(androidContext()) }
        single { TokenStorage(androidContext()) }
        single { PushTokenStorage(androidContext()) }
        single { FirstTimeRunStorage(androidContext()) }
        single { ScreenFlags() }
        single { AnalysisTypeStore() }
        single { BindStateHolder() }
        single { CalendarHolder() }
        single { CalendarState() }
        single { CourseState() }
        single { RecordTypesState() }
        single { TextState() }
        // chat3.Repository queries it from Dispatchers.Main, so main-thread queries are allowed
        single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "app_database").allowMainThreadQueries().build() }
    }
}
