/*
 * Declares an empty abstract class with no members of its own.
 */
package com.orange.util;

public abstract class IDisplayUtils {
}
