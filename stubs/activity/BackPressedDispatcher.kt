// Stand-in for AndroidX Activity's OnBackPressedDispatcher (compile surface only; nothing in the app creates it).
package activity

interface BackPressedDispatcher
