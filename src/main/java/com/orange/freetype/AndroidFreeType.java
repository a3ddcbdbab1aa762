/*
 * Exposes a FreeType text-rendering library to Java through JNI, with one native method per field
 * read or library call. Native objects travel between calls as long handles. initFreeTypeJni gives
 * a library handle for newMemoryFace and doneFreeType; newMemoryFace gives a face handle for the
 * face methods. faceGetSize, sizeGetMetrics, faceGetGlyph, glyphSlotGetMetrics and
 * glyphSlotGetBitmap return the handles that the size, size-metrics, glyph-slot, glyph-metrics and
 * bitmap readers take. Calling any native method before its library is loaded throws
 * UnsatisfiedLinkError.
 */
package com.orange.freetype;

/** 
 * 
 * AndroidFreeType class is used to wrapper the Jni Native interface.<p>
 * It makes the Jni Interface more object-oriented.
 * 
 * 
 */
public class AndroidFreeType extends IFreeType
{
    /**
     * Allocates nothing; no native state exists until initFreeTypeJni is called.
     */
    public AndroidFreeType()
    {
    }
    
    public native int faceGetFaceFlags(long faceRef);

	public native int faceGetStyleFlags(long faceRef);

	public native int faceGetNumGlyphs(long faceRef);

	public native int faceGetAscender(long faceRef);

	public native int faceGetDescender(long faceRef);

	public native int faceGetHeight(long faceRef);

	public native int faceGetMaxAdvanceWidth(long faceRef);

	public native int faceGetMaxAdvanceHeight(long faceRef);

	public native int faceGetUnderlinePosition(long faceRef);

	public native int faceGetUnderlineThickness(long faceRef);

	/**
	 * The returned long is an opaque handle, and the glyph-slot readers below take a handle of
	 * this kind.
	 */
	public native long faceGetGlyph(long faceRef);

	public native long faceGetSize(long faceRef);

	public native long sizeGetMetrics(long sizeRef);

	public native int sizeMetricsGetXppem(long sizeMetricsRef);

	public native int sizeMetricsGetYppem(long sizeMetricsRef);

	public native int sizeMetricsGetXscale(long sizeMetricsRef);

	public native int sizeMetricsGetYscale(long sizeMetricsRef);

	public native int sizeMetricsGetAscender(long sizeMetricsRef);

	public native int sizeMetricsGetDescender(long sizeMetricsRef);

	public native int sizeMetricsGetHeight(long sizeMetricsRef);

	public native int sizeMetricsGetMaxAdvance(long sizeMetricsRef);

	public native long glyphSlotGetMetrics(long glyphSlotRef);

	public native int glyphSlotGetLinearHoriAdvance(long glyphSlotRef);

	public native int glyphSlotGetLinearVertAdvance(long glyphSlotRef);

	public native int glyphSlotGetAdvanceX(long glyphSlotRef);

	public native int glyphSlotGetAdvanceY(long glyphSlotRef);

	public native int glyphSlotGetFormat(long glyphSlotRef);

	public native long glyphSlotGetBitmap(long glyphSlotRef);

	public native int glyphSlotGetBitmapLeft(long glyphSlotRef);

	public native int glyphSlotGetBitmapTop(long glyphSlotRef);

	/**
	 * Rows, width and pitch describe the layout of the byte array from bitmapGetBuffer; in
	 * FreeType, pitch is the byte count per row and may be negative.
	 */
	public native int bitmapGetRows(long bitmapRef);

	public native int bitmapGetWidth(long bitmapRef);

	public native int bitmapGetPitch(long bitmapRef);

	/**
	 * Copies the pixel data into a new Java array, so later reads of the array do not touch native
	 * memory.
	 */
	public native byte[] bitmapGetBuffer(long bitmapRef);

	public native int bitmapGetNumGray(long bitmapRef);

	public native int bitmapGetPixelMode(long bitmapRef);

	public native int glyphMetricsGetWidth(long glyphMetricsRef);

	public native int glyphMetricsGetHeight(long glyphMetricsRef);

	public native int glyphMetricsGetHoriBearingX(long glyphMetricsRef);

	public native int glyphMetricsGetHoriBearingY(long glyphMetricsRef);

	public native int glyphMetricsGetHoriAdvance(long glyphMetricsRef);

	public native int glyphMetricsGetVertBearingX(long glyphMetricsRef);

	public native int glyphMetricsGetVertBearingY(long glyphMetricsRef);

	public native int glyphMetricsGetVertAdvance(long glyphMetricsRef);

	/**
	 * The returned handle is the one later passed to newMemoryFace and released with doneFreeType.
	 */
	public native long initFreeTypeJni();

	public native void doneFreeType(long libraryRef);

	/**
	 * dataSize is passed separately from the array, and faceIndex picks one face when the font
	 * data holds several.
	 */
	public native long newMemoryFace(long libraryRef, byte[] fontData, int dataSize, int faceIndex);

	/**
	 * Handles are plain longs, so nothing on the Java side stops a face handle from being reused
	 * after it is released here.
	 */
	public native void doneFace(long faceRef);

	/**
	 * Size and glyph calls report failure only through their boolean result; none declares an
	 * exception.
	 */
	public native boolean selectSize(long faceRef, int strikeIndex);

	public native boolean setCharSize(long faceRef, int charWidth, int charHeight, int horzResolution, int vertResolution);

	public native boolean setPixelSizes(long faceRef, int pixelWidth, int pixelHeight);

	public native boolean loadGlyph(long faceRef, int glyphIndex, int loadFlags);

	public native boolean loadChar(long faceRef, int charCode, int loadFlags);

	public native boolean renderGlyph(long glyphSlotRef, int renderMode);

	public native boolean hasKerning(long faceRef);

	/**
	 * Takes glyph indices, such as those returned by getCharIndex, rather than character codes.
	 */
	public native int getKerning(long faceRef, int leftGlyph, int rightGlyph, int kerningMode);

	public native int getCharIndex(long faceRef, int charCode);
}
