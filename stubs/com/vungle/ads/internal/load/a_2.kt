// Stand-in for Vungle Ads' obfuscated a_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads.internal.load

interface a_2
