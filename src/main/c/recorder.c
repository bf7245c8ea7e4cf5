/*
 * The native part of com.symenix.unity.analytics.Recorder: native buffers, copies between them
 * and Java byte arrays, RGBA 4444 to YUV 420 semi-planar conversion, and touch marks.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define RECORDER(name) Java_com_symenix_unity_analytics_Recorder_##name

JNIEXPORT jlong JNICALL RECORDER(mallocBuffer)(JNIEnv *env, jclass type, jint size) {
    return (jlong) (intptr_t) malloc(size > 0 ? (size_t) size : 1);
}

JNIEXPORT void JNICALL RECORDER(freeBuffer)(JNIEnv *env, jclass type, jlong buffer) {
    free((void *) (intptr_t) buffer);
}

JNIEXPORT void JNICALL RECORDER(getByteArrayRegion)(JNIEnv *env, jclass type, jbyteArray src, jint start, jint len, jlong dst) {
    (*env)->GetByteArrayRegion(env, src, start, len, (jbyte *) (intptr_t) dst);
}

JNIEXPORT void JNICALL RECORDER(setByteArrayRegion)(JNIEnv *env, jclass type, jbyteArray dst, jint start, jint len, jlong src) {
    (*env)->SetByteArrayRegion(env, dst, start, len, (const jbyte *) (intptr_t) src);
}

/* One RGBA 4444 pixel (R in the high four bits) widened to eight bits a channel. */
static void rgb(uint16_t pixel, int *r, int *g, int *b) {
    *r = ((pixel >> 12) & 0xf) * 17;
    *g = ((pixel >> 8) & 0xf) * 17;
    *b = ((pixel >> 4) & 0xf) * 17;
}

/*
 * BT.601 studio range: the Y plane, then one U and V pair for each 2x2 block, from the block's
 * mean colour.
 */
JNIEXPORT void JNICALL RECORDER(rgba4444ToYuv420sp)(JNIEnv *env, jclass type, jlong rgba4444, jint width, jint height, jlong yuv420sp) {
    const uint16_t *src = (const uint16_t *) (intptr_t) rgba4444;
    uint8_t *y = (uint8_t *) (intptr_t) yuv420sp;
    uint8_t *uv = y + width * height;
    int r, g, b;

    for (int i = 0; i < width * height; i++) {
        rgb(src[i], &r, &g, &b);
        y[i] = (uint8_t) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
    }
    for (int row = 0; row + 1 < height; row += 2) {
        for (int col = 0; col + 1 < width; col += 2) {
            int sr = 0, sg = 0, sb = 0;
            for (int k = 0; k < 4; k++) {
                rgb(src[(row + k / 2) * width + col + k % 2], &r, &g, &b);
                sr += r;
                sg += g;
                sb += b;
            }
            sr /= 4;
            sg /= 4;
            sb /= 4;
            uint8_t *pair = uv + (row / 2) * width + col;
            pair[0] = (uint8_t) (((-38 * sr - 74 * sg + 112 * sb + 128) >> 8) + 128);
            pair[1] = (uint8_t) (((112 * sr - 94 * sg - 18 * sb + 128) >> 8) + 128);
        }
    }
}

/*
 * Draws an opaque white disc at each touch record {ms since start, y, x, event} that is at most
 * radius ms older than timeMs. size is the records' length in bytes.
 */
JNIEXPORT void JNICALL RECORDER(drawRgba4444Touches)(JNIEnv *env, jclass type, jlong rgba4444, jint width, jint height, jint timeMs, jint radius, jlong touches, jint size) {
    uint16_t *dst = (uint16_t *) (intptr_t) rgba4444;
    const int32_t *records = (const int32_t *) (intptr_t) touches;
    int mark = (width < height ? width : height) / 40;
    if (mark < 2) mark = 2;

    for (int i = 0; i + 4 <= size / 4; i += 4) {
        int age = timeMs - records[i];
        int cy = records[i + 1];
        int cx = records[i + 2];
        if (age < 0 || age > radius) continue;
        for (int yy = cy - mark; yy <= cy + mark; yy++) {
            for (int xx = cx - mark; xx <= cx + mark; xx++) {
                if (yy < 0 || yy >= height || xx < 0 || xx >= width) continue;
                if ((yy - cy) * (yy - cy) + (xx - cx) * (xx - cx) > mark * mark) continue;
                dst[yy * width + xx] = 0xffff;
            }
        }
    }
}
