// Stand-in for Vungle Ads' obfuscated d0_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads

interface d0_2
