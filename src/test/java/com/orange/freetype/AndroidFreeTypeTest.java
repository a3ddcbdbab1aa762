/*
 * Plain JUnit tests of the AndroidFreeType bindings, with the native library and one font file
 * loaded once for the class. One test walks the whole chain from library to face, size, glyph,
 * slot and bitmap, checking that the bitmap's dimensions agree with the glyph metrics; the other
 * checks that a face opens from the first dataSize bytes of a larger buffer and that non-font
 * bytes give a 0 handle. Each test creates and frees its own library and face.
 */
package com.orange.freetype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Plain JUnit: the JNI library binds to one class loader, and Robolectric loads classes through its own. */
public class AndroidFreeTypeTest {
	/**
	 * Static so the one instance serves every test after the class-wide library load.
	 */
	private static final AndroidFreeType sFreeType = new AndroidFreeType();
	private static byte[] sFont;

	@BeforeClass
	public static void loadLibrary() throws IOException {
		System.loadLibrary("orangefreetype");
		sFont = Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
	}

	@Test
	public void rendersAGlyph() {
		long library = sFreeType.initFreeTypeJni();
		long face = sFreeType.newMemoryFace(library, sFont, sFont.length, 0);
		assertNotEquals(0, face);
		assertTrue(sFreeType.faceGetNumGlyphs(face) > 1000);
		assertTrue(sFreeType.faceGetAscender(face) > 0 && sFreeType.faceGetDescender(face) < 0);
		assertTrue(sFreeType.setPixelSizes(face, 0, 32));
		// The getters chain from the face to its size object, then to its metrics, whose y pixels
		// per em must equal the requested height of 32.
		assertEquals(32, sFreeType.sizeMetricsGetYppem(sFreeType.sizeGetMetrics(sFreeType.faceGetSize(face))));

		int glyphA = sFreeType.getCharIndex(face, 'A');
		assertTrue(sFreeType.loadGlyph(face, glyphA, 0));
		long slot = sFreeType.faceGetGlyph(face);
		assertTrue(sFreeType.renderGlyph(slot, 0));
		long bitmap = sFreeType.glyphSlotGetBitmap(slot);
		int rows = sFreeType.bitmapGetRows(bitmap), width = sFreeType.bitmapGetWidth(bitmap), pitch = sFreeType.bitmapGetPitch(bitmap);
		assertTrue(rows > 0 && width > 0 && pitch >= width);
		byte[] buffer = sFreeType.bitmapGetBuffer(bitmap);
		// The buffer covers whole rows including padding, so its length is rows times pitch rather
		// than rows times width.
		assertEquals(rows * pitch, buffer.length);
		// Decoding keeps every zero byte as U+0000, so any other character means at least one
		// pixel has coverage.
		assertTrue(new String(buffer).chars().anyMatch(c -> c != 0));
		long metrics = sFreeType.glyphSlotGetMetrics(slot);
		// Glyph metrics are in 26.6 fixed point, 64 units per pixel: a bitmap 20 pixels wide gives
		// a metric width of 1280.
		assertEquals(width * 64, sFreeType.glyphMetricsGetWidth(metrics));
		assertEquals(rows * 64, sFreeType.glyphMetricsGetHeight(metrics));
		// Integer division turns the bearing back into whole pixels, which must equal the bitmap's
		// top offset.
		assertEquals(sFreeType.glyphMetricsGetHoriBearingY(metrics) / 64, sFreeType.glyphSlotGetBitmapTop(slot));

		// Kerning is checked only when the face has kerning data; the A-V pair must then move
		// closer, giving a negative value.
		if(sFreeType.hasKerning(face)) {
			assertTrue(sFreeType.getKerning(face, glyphA, sFreeType.getCharIndex(face, 'V'), 0) < 0);
		}
		sFreeType.doneFace(face);
		sFreeType.doneFreeType(library);
	}

	@Test
	public void opensOnlyTheFirstDataSizeBytes() {
		long library = sFreeType.initFreeTypeJni();
		// Seven bytes of plain text are not a font, and the failed open returns a 0 handle.
		assertEquals(0, sFreeType.newMemoryFace(library, "no font".getBytes(), 7, 0));
		// The copy adds 100 zero bytes at the end, while the size passed is the real font length,
		// so the face must still open and load 'A'.
		byte[] padded = Arrays.copyOf(sFont, sFont.length + 100);
		long face = sFreeType.newMemoryFace(library, padded, sFont.length, 0);
		assertNotEquals(0, face);
		assertTrue(sFreeType.loadChar(face, 'A', 0));
		sFreeType.doneFace(face);
		sFreeType.doneFreeType(library);
	}
}
