// Stand-in for Google Mobile Ads' AbstractAdViewAdapter (compile surface only; nothing in the app creates it).
package com.google.ads.mediation

interface AbstractAdViewAdapter
