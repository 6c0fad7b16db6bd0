/*
 * Posts a reminder notification whenever this broadcast arrives. Tapping it opens MainActivity. It
 * uses the "reminder_channel" channel, which App creates on Android O and later.
 */
package app.textwith

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Android 12 and later require a PendingIntent to declare its mutability, so
        // FLAG_IMMUTABLE is chosen there.
        val pendingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val mainIntent = Intent(context, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, pendingFlag)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationCompat.Builder(context, "reminder_channel")
            .setContentTitle(context.getString(R.string.reminder_header))
            .setContentText(context.getString(R.string.reminder_text))
            .setContentIntent(pendingIntent)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setAutoCancel(true)
            .build()
        // Because the id is always 1, each new reminder replaces the previous one instead of
        // stacking. setAutoCancel removes it once it is tapped.
        manager.notify(1, notification)
    }
}
