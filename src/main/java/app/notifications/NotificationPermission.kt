package app.notifications

import androidx.core.app.NotificationManagerCompat

object NotificationPermission {
    fun isEnabled(manager: NotificationManagerCompat): Boolean = manager.areNotificationsEnabled()
}
