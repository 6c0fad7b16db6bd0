// Stand-in for Vungle Ads' obfuscated w0_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads

interface w0_2
