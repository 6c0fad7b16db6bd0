package callbacks

import app.actions.BridgeAction

typealias Callback = BridgeAction
