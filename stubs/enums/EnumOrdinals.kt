// Stand-in for a compiler-generated enum ordinal mapping (compile surface only; no job of the app reaches it).
package enums

object EnumOrdinals {
    /** Maps a 1-based enum case number to its 0-based ordinal. */
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
