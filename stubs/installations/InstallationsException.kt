// Stand-in for Firebase Installations' exception (compile surface only; no job of the app reaches it).
package installations

class InstallationsException : Exception()
