/*
 * Declares an empty abstract class with no members of its own.
 */
package com.orange.freetype;

public abstract class IFreeType
{
}
