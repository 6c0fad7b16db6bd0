// Stand-in for Vungle Ads' obfuscated p1_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads

interface p1_2
