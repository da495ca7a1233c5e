/*
 * Declares an empty utility class with no fields or methods.
 */
package com.zenrezo.core.data.utils.image;

public class ImageUtils {
}
