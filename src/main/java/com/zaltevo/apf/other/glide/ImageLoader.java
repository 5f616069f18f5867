/*
 * Declares a class with no members, so it carries no state or behavior.
 */
package com.zaltevo.apf.other.glide;

public class ImageLoader {
}
