/*
 * Builds a Google Mobile Ads request whose keywords come from the comma-separated keywords string
 * resource, each trimmed before being added.
 */
package app.ads

import android.content.Context
import app.textwith.R
import com.google.android.gms.ads.AdRequest

object AdRequestFactory {
    fun buildAdRequest(context: Context): AdRequest {
        val keywords = context.resources.getString(R.string.keywords).split(",")
        val builder = AdRequest.Builder()
        keywords.forEach { keyword ->
            builder.addKeyword(keyword.trim())
        }
        return builder.build()
    }
}
