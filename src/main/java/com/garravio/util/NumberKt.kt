package com.garravio.util

import java.math.BigDecimal
import java.math.MathContext

/**
 *
 * bigdecimal 的扩展
 */

/**
 * +
 * @param other 加数
 */
infix  fun Double.plusFloat(other:Double):Double{
    // Going through the decimal string avoids binary error, so 0.1 plusFloat 0.2 gives 0.3, not
    // 0.30000000000000004.
    return this.toBigDecimal().add(other.toBigDecimal()).toDouble()
}

/**
 * -
 * @param other 减数
 */

infix fun Double.minusFloat(other:Double):Double{
    return this.toBigDecimal().subtract(other.toBigDecimal()).toDouble()
}

/**
 * 乘
 * @param other 乘数
 */

infix fun Double.multiplyFloat(other:Double):Double{
    return this.toBigDecimal().multiply(other.toBigDecimal()).toDouble()
}

/**
 * 除
 * @param other 除数
 */

infix fun Double.divFloat(other:Double):Double{
    // The result keeps 16 significant digits: 1.0 divFloat 8.0 gives 0.125, 1.0 divFloat 3.0 gives
    // 0.3333333333333333. A zero divisor throws ArithmeticException.
    return this.toBigDecimal().divide(other.toBigDecimal(), MathContext.DECIMAL64).toDouble()
}


/**
 * 除
 * @param other 除数
 * @param scale 精度
 * @param roundingMode 舍入模式
 */

fun Double.divFloat(other:Double,scale:Int, roundingMode:Int):Double{
    // roundingMode takes the BigDecimal.ROUND_* constants. For example, 1.0.divFloat(3.0, 2,
    // BigDecimal.ROUND_HALF_UP) gives 0.33.
    return this.toBigDecimal().divide(other.toBigDecimal(),scale,roundingMode).toDouble()
}


fun Number.toBigDecimal():BigDecimal{
    // NaN and infinity have no decimal form and throw NumberFormatException.
    return BigDecimal(this.toString())
}
