// Stand-in for Firebase's entry object, which its per-product extensions hang on.
package com.google.firebase

object Firebase
