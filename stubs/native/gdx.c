/* Stand-in for libGDX 0.9.9's native library (gdx-platform natives-desktop: libgdx.so / libgdx64.so), which has no
 * Arm build. It holds the JNI methods of Gdx2DPixmap, Matrix4 and BufferUtils, written from their declarations in the
 * gdx 0.9.9 sources; images are decoded with stb_image (Debian libstb-dev). The build compiles it into
 * target/test-classes/${gdx.native.name}. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define STB_IMAGE_STATIC
#define STB_IMAGE_IMPLEMENTATION
#include <stb_image.h>

/* ---------------- Gdx2DPixmap ---------------- */

enum { ALPHA = 1, LUMINANCE_ALPHA, RGB888, RGBA8888, RGB565, RGBA4444 };

typedef struct {
	int width, height, format;
	unsigned char *pixels;
} pixmap_t;

static int blend_on = 1, scale_linear = 1;

static int bytes_per_pixel (int format) {
	static const int bpp[] = {0, 1, 2, 3, 4, 2, 2};
	return format >= 1 && format <= 6 ? bpp[format] : 0;
}

/* expands n bits to 8 */
static uint32_t expand (uint32_t v, int bits) {
	return (uint32_t)(v * 255.0f / ((1 << bits) - 1));
}

/* reads the pixel at ptr as RGBA8888 (0xRRGGBBAA) */
static uint32_t read_rgba (const pixmap_t *p, const unsigned char *ptr) {
	uint32_t v;
	switch (p->format) {
	case ALPHA: return 0xffffff00 | ptr[0];
	case LUMINANCE_ALPHA: return (uint32_t)ptr[0] << 24 | (uint32_t)ptr[0] << 16 | (uint32_t)ptr[0] << 8 | ptr[1];
	case RGB888: return (uint32_t)ptr[0] << 24 | (uint32_t)ptr[1] << 16 | (uint32_t)ptr[2] << 8 | 0xff;
	case RGBA8888: return (uint32_t)ptr[0] << 24 | (uint32_t)ptr[1] << 16 | (uint32_t)ptr[2] << 8 | ptr[3];
	case RGB565:
		v = *(const uint16_t *)ptr;
		return expand(v >> 11, 5) << 24 | expand((v >> 5) & 0x3f, 6) << 16 | expand(v & 0x1f, 5) << 8 | 0xff;
	case RGBA4444:
		v = *(const uint16_t *)ptr;
		return expand(v >> 12, 4) << 24 | expand((v >> 8) & 0xf, 4) << 16 | expand((v >> 4) & 0xf, 4) << 8 | expand(v & 0xf, 4);
	}
	return 0;
}

/* writes RGBA8888 colour c at ptr in the pixmap's format; like 0.9.9, luminance-alpha is stored here as the native 16-bit
 * value L << 8 | A, while clear() writes and read_rgba() reads the bytes L, A */
static void write_rgba (const pixmap_t *p, unsigned char *ptr, uint32_t c) {
	uint32_t r = c >> 24, g = (c >> 16) & 0xff, b = (c >> 8) & 0xff, a = c & 0xff;
	switch (p->format) {
	case ALPHA: ptr[0] = a; break;
	case LUMINANCE_ALPHA: *(uint16_t *)ptr = (uint16_t)(((uint32_t)(0.2126f * r + 0.7152 * g + 0.0722 * b) & 0xff) << 8 | a); break;
	case RGB888: ptr[0] = r; ptr[1] = g; ptr[2] = b; break;
	case RGBA8888: ptr[0] = r; ptr[1] = g; ptr[2] = b; ptr[3] = a; break;
	case RGB565: *(uint16_t *)ptr = (uint16_t)((r >> 3) << 11 | (g >> 2) << 5 | (b >> 3)); break;
	case RGBA4444: *(uint16_t *)ptr = (uint16_t)((r >> 4) << 12 | (g >> 4) << 8 | (b >> 4) << 4 | (a >> 4)); break;
	}
}

/* source-over: src's alpha mixes its colour into dst; alphas combine */
static uint32_t blend (uint32_t src, uint32_t dst) {
	int sa = src & 0xff, da = dst & 0xff, i;
	uint32_t out = 0;
	for (i = 24; i >= 8; i -= 8) {
		int s = (src >> i) & 0xff, d = (dst >> i) & 0xff;
		out |= (uint32_t)(d + sa * (s - d) / 255) << i;
	}
	return out | (uint32_t)((1.0f - (1.0f - sa / 255.0f) * (1.0f - da / 255.0f)) * 255);
}

static unsigned char *pixel_at (const pixmap_t *p, int x, int y) {
	return p->pixels + ((size_t)y * p->width + x) * bytes_per_pixel(p->format);
}

static void plot (const pixmap_t *p, int x, int y, uint32_t c) {
	unsigned char *ptr;
	if (x < 0 || y < 0 || x >= p->width || y >= p->height) return;
	ptr = pixel_at(p, x, y);
	write_rgba(p, ptr, blend_on ? blend(c, read_rgba(p, ptr)) : c);
}

static void hline (const pixmap_t *p, int x1, int x2, int y, uint32_t c) {
	int t;
	if (x1 > x2) { t = x1; x1 = x2; x2 = t; }
	if (y < 0 || y >= p->height || x2 < 0 || x1 >= p->width) return;
	if (x1 < 0) x1 = 0;
	if (x2 >= p->width) x2 = p->width - 1;
	for (; x1 <= x2; x1++) plot(p, x1, y, c);
}

static void vline (const pixmap_t *p, int y1, int y2, int x, uint32_t c) {
	int t;
	if (y1 > y2) { t = y1; y1 = y2; y2 = t; }
	for (; y1 <= y2; y1++) plot(p, x, y1, c);
}

static jobject wrap (JNIEnv *env, pixmap_t *p, jlongArray nativeData) {
	jlong data[4];
	jobject buffer = (*env)->NewDirectByteBuffer(env, p->pixels, (jlong)p->width * p->height * bytes_per_pixel(p->format));
	data[0] = (jlong)(intptr_t)p;
	data[1] = p->width;
	data[2] = p->height;
	data[3] = p->format;
	(*env)->SetLongArrayRegion(env, nativeData, 0, 4, data);
	return buffer;
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_load (JNIEnv *env, jclass c, jlongArray nativeData,
	jbyteArray buffer, jint offset, jint len, jint requestedFormat) {
	int w, h, comp;
	unsigned char *bytes = (*env)->GetPrimitiveArrayCritical(env, buffer, 0);
	unsigned char *pixels = stbi_load_from_memory(bytes + offset, len, &w, &h, &comp, requestedFormat);
	pixmap_t *p;
	(*env)->ReleasePrimitiveArrayCritical(env, buffer, bytes, JNI_ABORT);
	if (!pixels) return NULL;
	p = malloc(sizeof *p);
	p->width = w;
	p->height = h;
	p->format = requestedFormat ? requestedFormat : comp; /* stb's 1..4 components are ALPHA..RGBA8888 */
	p->pixels = pixels;
	return wrap(env, p, nativeData);
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_newPixmap (JNIEnv *env, jclass c,
	jlongArray nativeData, jint width, jint height, jint format) {
	pixmap_t *p = malloc(sizeof *p);
	p->width = width;
	p->height = height;
	p->format = format;
	p->pixels = malloc((size_t)width * height * bytes_per_pixel(format));
	if (!p->pixels) { free(p); return NULL; }
	return wrap(env, p, nativeData);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_free (JNIEnv *env, jclass c, jlong pixmap) {
	pixmap_t *p = (pixmap_t *)(intptr_t)pixmap;
	free(p->pixels);
	free(p);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_clear (JNIEnv *env, jclass c, jlong pixmap, jint color) {
	pixmap_t *p = (pixmap_t *)(intptr_t)pixmap;
	int x, y;
	for (y = 0; y < p->height; y++)
		for (x = 0; x < p->width; x++) {
			unsigned char *ptr = pixel_at(p, x, y);
			write_rgba(p, ptr, color);
			if (p->format == LUMINANCE_ALPHA) { unsigned char t = ptr[0]; ptr[0] = ptr[1]; ptr[1] = t; }
		}
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setPixel (JNIEnv *env, jclass c, jlong pixmap, jint x,
	jint y, jint color) {
	plot((pixmap_t *)(intptr_t)pixmap, x, y, color);
}

JNIEXPORT jint JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_getPixel (JNIEnv *env, jclass c, jlong pixmap, jint x,
	jint y) {
	pixmap_t *p = (pixmap_t *)(intptr_t)pixmap;
	if (x < 0 || y < 0 || x >= p->width || y >= p->height) return 0;
	return read_rgba(p, pixel_at(p, x, y));
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawLine (JNIEnv *env, jclass c, jlong pixmap, jint x0,
	jint y0, jint x1, jint y1, jint color) {
	pixmap_t *p = (pixmap_t *)(intptr_t)pixmap;
	int dx = abs(x1 - x0) << 1, dy = abs(y1 - y0) << 1, sx = x1 < x0 ? -1 : 1, sy = y1 < y0 ? -1 : 1, f;
	plot(p, x0, y0, color);
	if (dx > dy) {
		for (f = dy - (dx >> 1); x0 != x1; f += dy) {
			if (f >= 0) { y0 += sy; f -= dx; }
			x0 += sx;
			plot(p, x0, y0, color);
		}
	} else {
		for (f = dx - (dy >> 1); y0 != y1; f += dx) {
			if (f >= 0) { x0 += sx; f -= dy; }
			y0 += sy;
			plot(p, x0, y0, color);
		}
	}
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawRect (JNIEnv *env, jclass c, jlong pixmap, jint x,
	jint y, jint width, jint height, jint color) {
	pixmap_t *p = (pixmap_t *)(intptr_t)pixmap;
	hline(p, x, x + width - 1, y, color);
	hline(p, x, x + width - 1, y + height - 1, color);
	vline(p, y, y + height - 1, x, color);
	vline(p, y, y + height - 1, x + width - 1, color);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_fillRect (JNIEnv *env, jclass c, jlong pixmap, jint x,
	jint y, jint width, jint height, jint color) {
	int i;
	for (i = 0; i < height; i++) hline((pixmap_t *)(intptr_t)pixmap, x, x + width - 1, y + i, color);
}

/* midpoint circle; fill draws the spans between mirrored points */
static void circle (pixmap_t *p, int x, int y, int r, uint32_t c, int fill) {
	int f = 1 - r, ddx = 1, ddy = -2 * r, px = 0, py = r;
	plot(p, x, y + r, c);
	plot(p, x, y - r, c);
	if (fill) hline(p, x - r, x + r, y, c);
	else { plot(p, x + r, y, c); plot(p, x - r, y, c); }
	while (px < py) {
		if (f >= 0) { py--; ddy += 2; f += ddy; }
		px++;
		ddx += 2;
		f += ddx;
		if (fill) {
			hline(p, x - px, x + px, y + py, c); hline(p, x - px, x + px, y - py, c);
			hline(p, x - py, x + py, y + px, c); hline(p, x - py, x + py, y - px, c);
		} else {
			plot(p, x + px, y + py, c); plot(p, x - px, y + py, c); plot(p, x + px, y - py, c); plot(p, x - px, y - py, c);
			plot(p, x + py, y + px, c); plot(p, x - py, y + px, c); plot(p, x + py, y - px, c); plot(p, x - py, y - px, c);
		}
	}
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawCircle (JNIEnv *env, jclass c, jlong pixmap, jint x,
	jint y, jint radius, jint color) {
	circle((pixmap_t *)(intptr_t)pixmap, x, y, radius, color, 0);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_fillCircle (JNIEnv *env, jclass c, jlong pixmap, jint x,
	jint y, jint radius, jint color) {
	circle((pixmap_t *)(intptr_t)pixmap, x, y, radius, color, 1);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_fillTriangle (JNIEnv *env, jclass c, jlong pixmap,
	jint x1, jint y1, jint x2, jint y2, jint x3, jint y3, jint color) {
	pixmap_t *p = (pixmap_t *)(intptr_t)pixmap;
	int t, y;
	float dl, d1, d2;
	/* sort by y, then fill rows y1..y2 between the long edge (1-3) and edge 1-2, and rows y2..y3 between it and edge 2-3
	 * (as in 0.9.9: row y2 is drawn by both halves, a flat half by neither) */
	if (y1 > y2) { t = x1; x1 = x2; x2 = t; t = y1; y1 = y2; y2 = t; }
	if (y2 > y3) { t = x2; x2 = x3; x3 = t; t = y2; y2 = y3; y3 = t; }
	if (y1 > y2) { t = x1; x1 = x2; x2 = t; t = y1; y1 = y2; y2 = t; }
	dl = y3 > y1 ? (float)(x3 - x1) / (y3 - y1) : 0;
	d1 = y2 > y1 ? (float)(x2 - x1) / (y2 - y1) : 0;
	d2 = y3 > y2 ? (float)(x3 - x2) / (y3 - y2) : 0;
	if (y2 > y1)
		for (y = y1; y <= y2; y++) hline(p, (int)(x1 + dl * (y - y1) + 0.5f), (int)(x1 + d1 * (y - y1) + 0.5f), y, color);
	if (y3 > y2)
		for (y = y2; y <= y3; y++) hline(p, (int)(x1 + dl * (y - y1) + 0.5f), (int)(x2 + d2 * (y - y2) + 0.5f), y, color);
}

/* bilinear sample of src at (sx + xd, sy + yd); as in 0.9.9 a neighbour counts only if it lies within the source
 * rectangle's width and height (w, h), else the pixel itself stands in for it */
static uint32_t sample_linear (const pixmap_t *s, int sx, int sy, float xd, float yd, int w, int h) {
	int nx = sx + 1 < w && sx + 1 < s->width, ny = sy + 1 < h && sy + 1 < s->height, i;
	uint32_t c1 = read_rgba(s, pixel_at(s, sx, sy)), out = 0;
	uint32_t c2 = nx ? read_rgba(s, pixel_at(s, sx + 1, sy)) : c1, c3 = ny ? read_rgba(s, pixel_at(s, sx, sy + 1)) : c1;
	uint32_t c4 = nx && ny ? read_rgba(s, pixel_at(s, sx + 1, sy + 1)) : c1;
	float ta = (1 - xd) * (1 - yd), tb = xd * (1 - yd), tc = (1 - xd) * yd, td = xd * yd;
	for (i = 24; i >= 0; i -= 8)
		out |= ((uint32_t)(((c1 >> i) & 0xff) * ta + ((c2 >> i) & 0xff) * tb + ((c3 >> i) & 0xff) * tc
			+ ((c4 >> i) & 0xff) * td) & 0xff) << i;
	return out;
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawPixmap (JNIEnv *env, jclass c, jlong src, jlong dst,
	jint srcX, jint srcY, jint srcWidth, jint srcHeight, jint dstX, jint dstY, jint dstWidth, jint dstHeight) {
	const pixmap_t *s = (pixmap_t *)(intptr_t)src, *d = (pixmap_t *)(intptr_t)dst;
	int same = srcWidth == dstWidth && srcHeight == dstHeight, linear = !same && scale_linear, i, j;
	float xr = linear ? (srcWidth - 1.0f) / dstWidth : (float)srcWidth / dstWidth;
	float yr = linear ? (srcHeight - 1.0f) / dstHeight : (float)srcHeight / dstHeight;
	for (i = 0; i < dstHeight; i++) {
		int sy = (int)(i * yr) + srcY, dy = i + dstY;
		if (sy < 0 || dy < 0) continue;
		if (sy >= s->height || dy >= d->height) break;
		for (j = 0; j < dstWidth; j++) {
			int sx = (int)(j * xr) + srcX, dx = j + dstX;
			unsigned char *dp;
			uint32_t col;
			if (sx < 0 || dx < 0) continue;
			if (sx >= s->width || dx >= d->width) break;
			col = linear ? sample_linear(s, sx, sy, xr * j + srcX - sx, yr * i + srcY - sy, srcWidth, srcHeight) : read_rgba(s, pixel_at(s, sx, sy));
			dp = pixel_at(d, dx, dy);
			write_rgba(d, dp, blend_on ? blend(col, read_rgba(d, dp)) : col);
		}
	}
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setBlend (JNIEnv *env, jclass c, jint blend) {
	blend_on = blend;
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setScale (JNIEnv *env, jclass c, jint scale) {
	scale_linear = scale;
}

JNIEXPORT jstring JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_getFailureReason (JNIEnv *env, jclass c) {
	return (*env)->NewStringUTF(env, stbi_failure_reason());
}

/* ---------------- Matrix4 (column major: val[col * 4 + row]) ---------------- */

#define M(m, row, col) (m)[(col) * 4 + (row)]

static void mat_mul (float *a, const float *b) {
	float t[16];
	int r, c;
	for (r = 0; r < 4; r++)
		for (c = 0; c < 4; c++)
			M(t, r, c) = M(a, r, 0) * M(b, 0, c) + M(a, r, 1) * M(b, 1, c) + M(a, r, 2) * M(b, 2, c) + M(a, r, 3) * M(b, 3, c);
	memcpy(a, t, sizeof t);
}

enum { M00 = 0, M10, M20, M30, M01, M11, M21, M31, M02, M12, M22, M32, M03, M13, M23, M33 };

/* the determinant and inverse term by term as the 0.9.9 sources write them */
static float mat_det (const float *val) {
	return val[M30] * val[M21] * val[M12] * val[M03] - val[M20] * val[M31] * val[M12] * val[M03] - val[M30] * val[M11]
			* val[M22] * val[M03] + val[M10] * val[M31] * val[M22] * val[M03] + val[M20] * val[M11] * val[M32] * val[M03] - val[M10]
			* val[M21] * val[M32] * val[M03] - val[M30] * val[M21] * val[M02] * val[M13] + val[M20] * val[M31] * val[M02] * val[M13]
			+ val[M30] * val[M01] * val[M22] * val[M13] - val[M00] * val[M31] * val[M22] * val[M13] - val[M20] * val[M01] * val[M32]
			* val[M13] + val[M00] * val[M21] * val[M32] * val[M13] + val[M30] * val[M11] * val[M02] * val[M23] - val[M10] * val[M31]
			* val[M02] * val[M23] - val[M30] * val[M01] * val[M12] * val[M23] + val[M00] * val[M31] * val[M12] * val[M23] + val[M10]
			* val[M01] * val[M32] * val[M23] - val[M00] * val[M11] * val[M32] * val[M23] - val[M20] * val[M11] * val[M02] * val[M33]
			+ val[M10] * val[M21] * val[M02] * val[M33] + val[M20] * val[M01] * val[M12] * val[M33] - val[M00] * val[M21] * val[M12]
			* val[M33] - val[M10] * val[M01] * val[M22] * val[M33] + val[M00] * val[M11] * val[M22] * val[M33];
}

static int mat_inv (float *val) {
	float tmp[16], l_det = mat_det(val), inv_det;
	int i;
	if (l_det == 0) return 0;
	tmp[M00] = val[M12] * val[M23] * val[M31] - val[M13] * val[M22] * val[M31] + val[M13] * val[M21] * val[M32] - val[M11]
		* val[M23] * val[M32] - val[M12] * val[M21] * val[M33] + val[M11] * val[M22] * val[M33];
	tmp[M01] = val[M03] * val[M22] * val[M31] - val[M02] * val[M23] * val[M31] - val[M03] * val[M21] * val[M32] + val[M01]
		* val[M23] * val[M32] + val[M02] * val[M21] * val[M33] - val[M01] * val[M22] * val[M33];
	tmp[M02] = val[M02] * val[M13] * val[M31] - val[M03] * val[M12] * val[M31] + val[M03] * val[M11] * val[M32] - val[M01]
		* val[M13] * val[M32] - val[M02] * val[M11] * val[M33] + val[M01] * val[M12] * val[M33];
	tmp[M03] = val[M03] * val[M12] * val[M21] - val[M02] * val[M13] * val[M21] - val[M03] * val[M11] * val[M22] + val[M01]
		* val[M13] * val[M22] + val[M02] * val[M11] * val[M23] - val[M01] * val[M12] * val[M23];
	tmp[M10] = val[M13] * val[M22] * val[M30] - val[M12] * val[M23] * val[M30] - val[M13] * val[M20] * val[M32] + val[M10]
		* val[M23] * val[M32] + val[M12] * val[M20] * val[M33] - val[M10] * val[M22] * val[M33];
	tmp[M11] = val[M02] * val[M23] * val[M30] - val[M03] * val[M22] * val[M30] + val[M03] * val[M20] * val[M32] - val[M00]
		* val[M23] * val[M32] - val[M02] * val[M20] * val[M33] + val[M00] * val[M22] * val[M33];
	tmp[M12] = val[M03] * val[M12] * val[M30] - val[M02] * val[M13] * val[M30] - val[M03] * val[M10] * val[M32] + val[M00]
		* val[M13] * val[M32] + val[M02] * val[M10] * val[M33] - val[M00] * val[M12] * val[M33];
	tmp[M13] = val[M02] * val[M13] * val[M20] - val[M03] * val[M12] * val[M20] + val[M03] * val[M10] * val[M22] - val[M00]
		* val[M13] * val[M22] - val[M02] * val[M10] * val[M23] + val[M00] * val[M12] * val[M23];
	tmp[M20] = val[M11] * val[M23] * val[M30] - val[M13] * val[M21] * val[M30] + val[M13] * val[M20] * val[M31] - val[M10]
		* val[M23] * val[M31] - val[M11] * val[M20] * val[M33] + val[M10] * val[M21] * val[M33];
	tmp[M21] = val[M03] * val[M21] * val[M30] - val[M01] * val[M23] * val[M30] - val[M03] * val[M20] * val[M31] + val[M00]
		* val[M23] * val[M31] + val[M01] * val[M20] * val[M33] - val[M00] * val[M21] * val[M33];
	tmp[M22] = val[M01] * val[M13] * val[M30] - val[M03] * val[M11] * val[M30] + val[M03] * val[M10] * val[M31] - val[M00]
		* val[M13] * val[M31] - val[M01] * val[M10] * val[M33] + val[M00] * val[M11] * val[M33];
	tmp[M23] = val[M03] * val[M11] * val[M20] - val[M01] * val[M13] * val[M20] - val[M03] * val[M10] * val[M21] + val[M00]
		* val[M13] * val[M21] + val[M01] * val[M10] * val[M23] - val[M00] * val[M11] * val[M23];
	tmp[M30] = val[M12] * val[M21] * val[M30] - val[M11] * val[M22] * val[M30] - val[M12] * val[M20] * val[M31] + val[M10]
		* val[M22] * val[M31] + val[M11] * val[M20] * val[M32] - val[M10] * val[M21] * val[M32];
	tmp[M31] = val[M01] * val[M22] * val[M30] - val[M02] * val[M21] * val[M30] + val[M02] * val[M20] * val[M31] - val[M00]
		* val[M22] * val[M31] - val[M01] * val[M20] * val[M32] + val[M00] * val[M21] * val[M32];
	tmp[M32] = val[M02] * val[M11] * val[M30] - val[M01] * val[M12] * val[M30] - val[M02] * val[M10] * val[M31] + val[M00]
		* val[M12] * val[M31] + val[M01] * val[M10] * val[M32] - val[M00] * val[M11] * val[M32];
	tmp[M33] = val[M01] * val[M12] * val[M20] - val[M02] * val[M11] * val[M20] + val[M02] * val[M10] * val[M21] - val[M00]
		* val[M12] * val[M21] - val[M01] * val[M10] * val[M22] + val[M00] * val[M11] * val[M22];

	inv_det = 1.0f / l_det;
	for (i = 0; i < 16; i++) val[i] = tmp[i] * inv_det;
	return 1;
}

/* mode 0: mulVec (affine), 1: prj (divide by w), 2: rot (upper 3x3) */
static void mat_vec (const float *m, float *v, int mode) {
	float w = mode == 1 ? 1.0f / (v[0] * M(m, 3, 0) + v[1] * M(m, 3, 1) + v[2] * M(m, 3, 2) + M(m, 3, 3)) : 1.0f, out[3];
	int r;
	for (r = 0; r < 3; r++)
		out[r] = (v[0] * M(m, r, 0) + v[1] * M(m, r, 1) + v[2] * M(m, r, 2) + (mode == 2 ? 0 : M(m, r, 3))) * w;
	memcpy(v, out, sizeof out);
}

static void mat_vecs (JNIEnv *env, jfloatArray mat, jfloatArray vecs, jint offset, jint numVecs, jint stride, int mode) {
	float *m = (*env)->GetPrimitiveArrayCritical(env, mat, 0), *v = (*env)->GetPrimitiveArrayCritical(env, vecs, 0);
	int i;
	for (i = 0; i < numVecs; i++) mat_vec(m, v + offset + i * stride, mode);
	(*env)->ReleasePrimitiveArrayCritical(env, vecs, v, 0);
	(*env)->ReleasePrimitiveArrayCritical(env, mat, m, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_mul (JNIEnv *env, jclass c, jfloatArray mata, jfloatArray matb) {
	float *a = (*env)->GetPrimitiveArrayCritical(env, mata, 0), *b = (*env)->GetPrimitiveArrayCritical(env, matb, 0);
	mat_mul(a, b);
	(*env)->ReleasePrimitiveArrayCritical(env, matb, b, JNI_ABORT);
	(*env)->ReleasePrimitiveArrayCritical(env, mata, a, 0);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_mulVec___3F_3F (JNIEnv *env, jclass c, jfloatArray mat, jfloatArray vec) {
	mat_vecs(env, mat, vec, 0, 1, 0, 0);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_mulVec___3F_3FIII (JNIEnv *env, jclass c, jfloatArray mat,
	jfloatArray vecs, jint offset, jint numVecs, jint stride) {
	mat_vecs(env, mat, vecs, offset, numVecs, stride, 0);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_prj___3F_3F (JNIEnv *env, jclass c, jfloatArray mat, jfloatArray vec) {
	mat_vecs(env, mat, vec, 0, 1, 0, 1);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_prj___3F_3FIII (JNIEnv *env, jclass c, jfloatArray mat,
	jfloatArray vecs, jint offset, jint numVecs, jint stride) {
	mat_vecs(env, mat, vecs, offset, numVecs, stride, 1);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_rot___3F_3F (JNIEnv *env, jclass c, jfloatArray mat, jfloatArray vec) {
	mat_vecs(env, mat, vec, 0, 1, 0, 2);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_rot___3F_3FIII (JNIEnv *env, jclass c, jfloatArray mat,
	jfloatArray vecs, jint offset, jint numVecs, jint stride) {
	mat_vecs(env, mat, vecs, offset, numVecs, stride, 2);
}

JNIEXPORT jboolean JNICALL Java_com_badlogic_gdx_math_Matrix4_inv (JNIEnv *env, jclass c, jfloatArray values) {
	float *m = (*env)->GetPrimitiveArrayCritical(env, values, 0);
	int ok = mat_inv(m);
	(*env)->ReleasePrimitiveArrayCritical(env, values, m, 0);
	return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jfloat JNICALL Java_com_badlogic_gdx_math_Matrix4_det (JNIEnv *env, jclass c, jfloatArray values) {
	float *m = (*env)->GetPrimitiveArrayCritical(env, values, 0), det = mat_det(m);
	(*env)->ReleasePrimitiveArrayCritical(env, values, m, JNI_ABORT);
	return det;
}

/* ---------------- BufferUtils ---------------- */

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_freeMemory (JNIEnv *env, jclass c, jobject buffer) {
	free((*env)->GetDirectBufferAddress(env, buffer));
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_utils_BufferUtils_newDisposableByteBuffer (JNIEnv *env, jclass c, jint numBytes) {
	return (*env)->NewDirectByteBuffer(env, malloc(numBytes), numBytes);
}

JNIEXPORT jlong JNICALL Java_com_badlogic_gdx_utils_BufferUtils_getBufferAddress (JNIEnv *env, jclass c, jobject buffer) {
	return (jlong)(intptr_t)(*env)->GetDirectBufferAddress(env, buffer);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_clear (JNIEnv *env, jclass c, jobject buffer, jint numBytes) {
	memset((*env)->GetDirectBufferAddress(env, buffer), 0, numBytes);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni___3FLjava_nio_Buffer_2II (JNIEnv *env, jclass c,
	jfloatArray src, jobject dst, jint numFloats, jint offset) {
	float *s = (*env)->GetPrimitiveArrayCritical(env, src, 0);
	memcpy((*env)->GetDirectBufferAddress(env, dst), s + offset, (size_t)numFloats << 2);
	(*env)->ReleasePrimitiveArrayCritical(env, src, s, JNI_ABORT);
}

/* copyJni(T[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes): like the 0.9.9 library, srcOffset steps
 * through src in elements of T, dstOffset in bytes */
#define COPY_ARRAY(sig, jarr, T) \
JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni___3##sig##ILjava_nio_Buffer_2II (JNIEnv *env, \
	jclass c, jarr src, jint srcOffset, jobject dst, jint dstOffset, jint numBytes) { \
	T *s = (*env)->GetPrimitiveArrayCritical(env, src, 0); \
	memcpy((char *)(*env)->GetDirectBufferAddress(env, dst) + dstOffset, s + srcOffset, numBytes); \
	(*env)->ReleasePrimitiveArrayCritical(env, src, s, JNI_ABORT); \
}
COPY_ARRAY(B, jbyteArray, jbyte)
COPY_ARRAY(C, jcharArray, jchar)
COPY_ARRAY(S, jshortArray, jshort)
COPY_ARRAY(I, jintArray, jint)
COPY_ARRAY(J, jlongArray, jlong)
COPY_ARRAY(F, jfloatArray, jfloat)
COPY_ARRAY(D, jdoubleArray, jdouble)

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni__Ljava_nio_Buffer_2ILjava_nio_Buffer_2II (JNIEnv *env,
	jclass c, jobject src, jint srcOffset, jobject dst, jint dstOffset, jint numBytes) {
	memcpy((char *)(*env)->GetDirectBufferAddress(env, dst) + dstOffset,
		(char *)(*env)->GetDirectBufferAddress(env, src) + srcOffset, numBytes);
}
