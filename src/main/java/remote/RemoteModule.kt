package remote

import android.content.Context
import com.branelor.springdale.R

/**
 * Provides the client of the school's server, whose address is the api_base_url setting.
 */
class RemoteModule(private val variant: Int) {
    /**
     * Each call makes a new client from the api_base_url string.
     */
    fun provideApiClient(context: Context) = ApiClient(context.getString(R.string.api_base_url))
}
