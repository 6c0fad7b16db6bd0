package app.actions

/**
 * A bridge call's work, run later on the UI thread once the page's URL has been checked.
 */
typealias BridgeAction = () -> Unit
