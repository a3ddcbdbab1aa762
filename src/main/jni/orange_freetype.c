/*
 * JNI methods of com.orange.freetype.AndroidFreeType over FreeType 2. Each handle is the FreeType
 * pointer carried in a jlong.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <ft2build.h>
#include FT_FREETYPE_H

#define PTR(type, ref) ((type) (intptr_t) (ref))
#define METHOD(ret, name, ...) JNIEXPORT ret JNICALL Java_com_orange_freetype_AndroidFreeType_##name(JNIEnv *env, jobject thiz, __VA_ARGS__)
/* an int getter that returns the field of the handle that its name says */
#define GET_INT(name, type, field) METHOD(jint, name, jlong ref) { return (jint) PTR(type, ref)->field; }
/* a getter that returns the handle of a part */
#define GET_REF(name, part) METHOD(jlong, name, jlong ref) { return (jlong) (intptr_t) (part); }

GET_INT(faceGetFaceFlags, FT_Face, face_flags)
GET_INT(faceGetStyleFlags, FT_Face, style_flags)
GET_INT(faceGetNumGlyphs, FT_Face, num_glyphs)
GET_INT(faceGetAscender, FT_Face, ascender)
GET_INT(faceGetDescender, FT_Face, descender)
GET_INT(faceGetHeight, FT_Face, height)
GET_INT(faceGetMaxAdvanceWidth, FT_Face, max_advance_width)
GET_INT(faceGetMaxAdvanceHeight, FT_Face, max_advance_height)
GET_INT(faceGetUnderlinePosition, FT_Face, underline_position)
GET_INT(faceGetUnderlineThickness, FT_Face, underline_thickness)

GET_REF(faceGetGlyph, PTR(FT_Face, ref)->glyph)
GET_REF(faceGetSize, PTR(FT_Face, ref)->size)
GET_REF(sizeGetMetrics, &PTR(FT_Size, ref)->metrics)
GET_REF(glyphSlotGetMetrics, &PTR(FT_GlyphSlot, ref)->metrics)
GET_REF(glyphSlotGetBitmap, &PTR(FT_GlyphSlot, ref)->bitmap)

GET_INT(sizeMetricsGetXppem, FT_Size_Metrics *, x_ppem)
GET_INT(sizeMetricsGetYppem, FT_Size_Metrics *, y_ppem)
GET_INT(sizeMetricsGetXscale, FT_Size_Metrics *, x_scale)
GET_INT(sizeMetricsGetYscale, FT_Size_Metrics *, y_scale)
GET_INT(sizeMetricsGetAscender, FT_Size_Metrics *, ascender)
GET_INT(sizeMetricsGetDescender, FT_Size_Metrics *, descender)
GET_INT(sizeMetricsGetHeight, FT_Size_Metrics *, height)
GET_INT(sizeMetricsGetMaxAdvance, FT_Size_Metrics *, max_advance)

GET_INT(glyphSlotGetLinearHoriAdvance, FT_GlyphSlot, linearHoriAdvance)
GET_INT(glyphSlotGetLinearVertAdvance, FT_GlyphSlot, linearVertAdvance)
GET_INT(glyphSlotGetAdvanceX, FT_GlyphSlot, advance.x)
GET_INT(glyphSlotGetAdvanceY, FT_GlyphSlot, advance.y)
GET_INT(glyphSlotGetFormat, FT_GlyphSlot, format)
GET_INT(glyphSlotGetBitmapLeft, FT_GlyphSlot, bitmap_left)
GET_INT(glyphSlotGetBitmapTop, FT_GlyphSlot, bitmap_top)

GET_INT(bitmapGetRows, FT_Bitmap *, rows)
GET_INT(bitmapGetWidth, FT_Bitmap *, width)
GET_INT(bitmapGetPitch, FT_Bitmap *, pitch)
GET_INT(bitmapGetNumGray, FT_Bitmap *, num_grays)
GET_INT(bitmapGetPixelMode, FT_Bitmap *, pixel_mode)

GET_INT(glyphMetricsGetWidth, FT_Glyph_Metrics *, width)
GET_INT(glyphMetricsGetHeight, FT_Glyph_Metrics *, height)
GET_INT(glyphMetricsGetHoriBearingX, FT_Glyph_Metrics *, horiBearingX)
GET_INT(glyphMetricsGetHoriBearingY, FT_Glyph_Metrics *, horiBearingY)
GET_INT(glyphMetricsGetHoriAdvance, FT_Glyph_Metrics *, horiAdvance)
GET_INT(glyphMetricsGetVertBearingX, FT_Glyph_Metrics *, vertBearingX)
GET_INT(glyphMetricsGetVertBearingY, FT_Glyph_Metrics *, vertBearingY)
GET_INT(glyphMetricsGetVertAdvance, FT_Glyph_Metrics *, vertAdvance)

/* the rows x |pitch| bytes of the bitmap */
METHOD(jbyteArray, bitmapGetBuffer, jlong bitmapRef) {
	FT_Bitmap *bitmap = PTR(FT_Bitmap *, bitmapRef);
	jsize size = (jsize) bitmap->rows * abs(bitmap->pitch);
	jbyteArray buffer = (*env)->NewByteArray(env, size);
	if (buffer != NULL && size > 0) {
		(*env)->SetByteArrayRegion(env, buffer, 0, size, (const jbyte *) bitmap->buffer);
	}
	return buffer;
}

JNIEXPORT jlong JNICALL Java_com_orange_freetype_AndroidFreeType_initFreeTypeJni(JNIEnv *env, jobject thiz) {
	FT_Library library;
	return FT_Init_FreeType(&library) ? 0 : (jlong) (intptr_t) library;
}

METHOD(void, doneFreeType, jlong libraryRef) {
	FT_Done_FreeType(PTR(FT_Library, libraryRef));
}

/* FreeType reads the font from a copy of its first dataSize bytes, kept in generic.data until doneFace */
METHOD(jlong, newMemoryFace, jlong libraryRef, jbyteArray fontData, jint dataSize, jint faceIndex) {
	FT_Face face;
	FT_Byte *data = malloc(dataSize > 0 ? dataSize : 1);
	if (data == NULL) {
		return 0;
	}
	(*env)->GetByteArrayRegion(env, fontData, 0, dataSize, (jbyte *) data);
	if ((*env)->ExceptionCheck(env) || FT_New_Memory_Face(PTR(FT_Library, libraryRef), data, dataSize, faceIndex, &face)) {
		free(data);
		return 0;
	}
	face->generic.data = data;
	return (jlong) (intptr_t) face;
}

METHOD(void, doneFace, jlong faceRef) {
	void *data = PTR(FT_Face, faceRef)->generic.data;
	FT_Done_Face(PTR(FT_Face, faceRef));
	free(data);
}

METHOD(jboolean, selectSize, jlong faceRef, jint strikeIndex) {
	return !FT_Select_Size(PTR(FT_Face, faceRef), strikeIndex);
}

METHOD(jboolean, setCharSize, jlong faceRef, jint charWidth, jint charHeight, jint horzResolution, jint vertResolution) {
	return !FT_Set_Char_Size(PTR(FT_Face, faceRef), charWidth, charHeight, horzResolution, vertResolution);
}

METHOD(jboolean, setPixelSizes, jlong faceRef, jint pixelWidth, jint pixelHeight) {
	return !FT_Set_Pixel_Sizes(PTR(FT_Face, faceRef), pixelWidth, pixelHeight);
}

METHOD(jboolean, loadGlyph, jlong faceRef, jint glyphIndex, jint loadFlags) {
	return !FT_Load_Glyph(PTR(FT_Face, faceRef), glyphIndex, loadFlags);
}

METHOD(jboolean, loadChar, jlong faceRef, jint charCode, jint loadFlags) {
	return !FT_Load_Char(PTR(FT_Face, faceRef), charCode, loadFlags);
}

METHOD(jboolean, renderGlyph, jlong glyphSlotRef, jint renderMode) {
	return !FT_Render_Glyph(PTR(FT_GlyphSlot, glyphSlotRef), renderMode);
}

METHOD(jboolean, hasKerning, jlong faceRef) {
	return FT_HAS_KERNING(PTR(FT_Face, faceRef)) != 0;
}

/* the x of the kerning vector, 0 on error */
METHOD(jint, getKerning, jlong faceRef, jint leftGlyph, jint rightGlyph, jint kerningMode) {
	FT_Vector kerning;
	return FT_Get_Kerning(PTR(FT_Face, faceRef), leftGlyph, rightGlyph, kerningMode, &kerning) ? 0 : (jint) kerning.x;
}

METHOD(jint, getCharIndex, jlong faceRef, jint charCode) {
	return (jint) FT_Get_Char_Index(PTR(FT_Face, faceRef), charCode);
}
