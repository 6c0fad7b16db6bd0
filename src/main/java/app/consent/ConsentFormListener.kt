package app.consent

/**
 * Told when a consent or privacy options form is dismissed; error is null when it closed normally.
 */
interface ConsentFormListener {
    fun onFormDismissed(error: ConsentFormError?)
}
