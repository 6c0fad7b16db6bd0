package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.textwith.MainActivity

/**
 * Pull to refresh reloads the page and ends the spinner at once.
 */
class RefreshListener(
    private val kind: Int,
    private val activity: MainActivity,
    private val layout: SwipeRefreshLayout
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.webView.reload()
        layout.isRefreshing = false
    }
}
