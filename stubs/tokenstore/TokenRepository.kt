// Stand-in for Firebase App Check's token store (compile surface only; nothing in the app creates it).
package tokenstore

import android.content.SharedPreferences
import appcheck.AppCheckToken
import java.util.function.Supplier

interface TokenRepository {
    val storage: Storage
    var cachedToken: AppCheckToken?

    interface Storage {
        val preferences: Supplier<SharedPreferences>
    }
}
