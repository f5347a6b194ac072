/*
 * Turns CSS-style color strings (rgba(...), rgb(...) and hex with a trailing alpha) into Android
 * color ints, and swaps eight-digit hex strings between trailing-alpha and leading-alpha order.
 * Every method catches exceptions, prints them and returns null or an empty string rather than
 * throwing.
 */
package com.youku.gaiax.module.data.convert

import android.graphics.Color

object ColorUtils {
    //rgba(255,255,255,0.1)
    fun safeParseRGBAColor(color: String): Int? {
        return try {
            return if (color.isNotEmpty()){
                // Skips "rgba(" by position without checking it; fewer than four parts or a
                // non-numeric part throws and yields null.
                val arr = color.substring(5, color.lastIndexOf(")")).split(",")
                // Despite the variable names, the fourth part times 255 is the alpha argument of
                // Color.argb, and parts one to three are red, green and blue: an alpha of 0.1
                // gives 25 (25.5 truncated).
                val red = (arr[3].trim().toFloat() * 0xFF).toInt()
                val green = arr[0].trim().toInt()
                val blue = arr[1].trim().toInt()
                val alpha = arr[2].trim().toInt()
                Color.argb(red, green, blue, alpha)
            }else{
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    //rgb(255,255,255)
    fun safeParseRGBColor(color: String): Int? {
        return try {
            if (color.isNotEmpty() && color.startsWith("rgb")) {
                // An "rgba(...)" string passes the prefix check, but its first part then starts
                // with "(" and fails toInt, so the result is null.
                val arr = color.substring(4, color.lastIndexOf(")")).split(",")
                val r = arr[0].trim().toInt()
                val g = arr[1].trim().toInt()
                val b = arr[2].trim().toInt()
                Color.rgb(r, g, b)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    //rgba: #ffffff0a
    //argb: #0affffff
    fun safeParseHexColor(rgba: String): Int? {
        return try {
            // Color.parseColor reads eight digits as #AARRGGBB, so a #RRGGBBAA string has its last
            // two digits moved to the front: #ffffff0a becomes #0affffff. Other lengths pass
            // through unchanged.
            if (rgba.length == 9) {
                val a: String = rgba.substring(7, rgba.length)
                val rgb: String = rgba.substring(1, rgba.length - 2)
                return Color.parseColor("#$a$rgb")
            } else {
                return Color.parseColor(rgba)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    //rgba: #ffffff0a
    //argb: #0affffff
    fun safeHexColorRGBAToARGB(rgba: String): String {
        return try {
            if (rgba.startsWith("#")) {
                if (rgba.length == 9) {
                    val a: String = rgba.substring(7, rgba.length)
                    val rgb: String = rgba.substring(1, rgba.length - 2)
                    "#$a$rgb"
                } else {
                    rgba
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun safeHexColorARGBToRGBA(argb: String): String {
        return try {
            if (argb.startsWith("#")) {
                // Reverses the RGBA-to-ARGB swap, so #0affffff becomes #ffffff0a; input without a
                // leading # gives an empty string.
                if (argb.length == 9) {
                    val a: String = argb.substring(1, 3)
                    val rgb: String = argb.substring(3, argb.length)
                    "#$rgb$a"
                } else {
                    argb
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

}
