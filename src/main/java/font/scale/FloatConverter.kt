package font.scale

/** Converts between font sizes in sp and dp. */
interface FloatConverter {
    fun spToDp(sp: Float): Float
    fun dpToSp(dp: Float): Float
}
