package app.callbacks

/**
 * Handed to AppOpenContentCallback along with each app-open ad show.
 */
interface StateChangeListener
