// Stand-in for Credential Manager (sign-in is a service that can't run here).
package androidx.credentials

import android.os.Bundle

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)

abstract class Credential(val type: String, val data: Bundle)
