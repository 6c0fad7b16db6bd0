// Stand-in for Google Mobile Ads' obfuscated zzbiq native ad (compile surface only; nothing in the app creates it).
package com.google.android.gms.internal.ads

interface zzbiq
