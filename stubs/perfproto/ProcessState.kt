// Stand-in for Firebase Performance's application process state proto enum (compile surface only).
package perfproto

enum class ProcessState { FOREGROUND_BACKGROUND }
