// Stand-in for Vungle Ads' obfuscated V_2 (compile surface only; nothing in the app creates it).
package com.vungle.ads

interface V_2
