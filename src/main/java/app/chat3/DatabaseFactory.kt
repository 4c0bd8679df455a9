package app.chat3

import com.jalvelix.mobile.features.main.chat.melbevex.local.AppDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Builds AppDatabase lazily. Each invoke resolves it again through Koin with the stored qualifier
 * and parameters, so this can serve as a plain factory function.
 */
class DatabaseFactory(
    private val scope: KoinComponent,
    private val qualifier: Qualifier?,
    private val params: ParametersDefinition?
) : () -> AppDatabase {
    override fun invoke(): AppDatabase {
        // A scoped component resolves from its own scope, any other one from Koin's root scope
        return if(scope is KoinScopeComponent) scope.scope.get(AppDatabase::class,qualifier,params)
        else scope.getKoin().get(AppDatabase::class,qualifier,params)
    }
}
