/*
 * A StateChangeListener holding only an integer kind, with no behaviour.
 */
package callbacks

import app.callbacks.StateChangeListener

class ShowCompleteListener(private val kind: Int) : StateChangeListener
