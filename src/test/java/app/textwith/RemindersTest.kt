/*
 * Robolectric tests of the bridge calls a page makes for reminders, sharing and review. Reminders
 * go through AlarmManager and a broadcast to AlarmReceiver, which posts a notification on the
 * reminder channel. Sharing starts a chooser around a text SEND intent. Review is checked through
 * a ReviewManager log line. Alarms and notifications are read from Robolectric shadows rather than
 * fired by the system.
 */
package app.textwith

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Instant

/** Reminders, sharing and review as a page asks for them through window.TextWithAPI. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private fun MainActivity.alarms() = shadowOf(getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /**
     * Parses an ISO-8601 instant with a Z suffix, such as "2027-01-02T09:30:00Z", into epoch
     * milliseconds.
     */
    private fun millis(s: String) = Instant.parse(s).toEpochMilli()

    @Test
    fun scheduleNotificationSetsOneWakeupAlarmThatALaterCallReplaces() {
        val activity = startMain()
        // A time without milliseconds or a Z zone schedules no alarm.
        activity.page.scheduleNotification("2027-01-02T09:30:00")
        assertTrue(activity.alarms().scheduledAlarms.isEmpty())

        activity.page.scheduleNotification("2027-01-02T09:30:00.000Z")
        // single() also shows that exactly one alarm exists.
        val alarm = activity.alarms().scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(millis("2027-01-02T09:30:00Z"), alarm.triggerAtTime)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
        assertTrue(shadowOf(alarm.operation).isBroadcast)

        activity.page.scheduleNotification("2027-01-03T10:00:00.000Z")
        // The second call replaces the first alarm rather than adding one, so single() still holds
        // at the new time.
        assertEquals(millis("2027-01-03T10:00:00Z"), activity.alarms().scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun firedAlarmPostsTheReminderOnTheReminderChannel() {
        val activity = startMain()
        activity.page.scheduleNotification("2027-01-02T09:30:00.000Z")
        // Fires the scheduled broadcast by hand, and idle() then lets the receiver post.
        activity.alarms().run { fireAlarm(scheduledAlarms.single()) }
        idle()

        val manager = activity.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel("reminder_channel"))
        // The reminder is posted under notification id 1, with the header string as title and the
        // reminder text as body.
        val n = shadowOf(manager).getNotification(1)
        assertNotNull(n)
        assertEquals(1, shadowOf(manager).allNotifications.size)
        assertEquals("reminder_channel", n.channelId)
        assertEquals(activity.getString(R.string.reminder_header), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(activity.getString(R.string.reminder_text), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun shareURLOpensAChooserForSendingTheUrl() {
        val activity = startMain()
        val url = "https://textwith.example/jesus/john/3/16"
        activity.page.shareURL(url)
        // The chooser's EXTRA_INTENT carries a plain-text SEND whose text is the shared URL
        // unchanged.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.share_url), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun requestReviewLaunchesTheReviewFlow() {
        val activity = startMain()
        activity.page.requestReview()
        idle()
        // Success is read from a ReviewManager log entry beginning "Review flow shown".
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").any { it.msg.startsWith("Review flow shown") })
    }
}
