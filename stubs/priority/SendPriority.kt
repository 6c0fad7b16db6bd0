// Stand-in for Google datatransport's send priority (compile surface only).
package priority

enum class SendPriority { HIGHEST }
