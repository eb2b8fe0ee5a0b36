package cn.dratevan.host;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's face finder under Robolectric, whose natives find nothing: it reports the number of faces
 * set here (the start's "faces" step, or a test), side by side across the middle of the picture, each
 * with its eyes a sixth of its share of the width apart. FaceDetector's own Java code (size checks,
 * the maxFaces cap, making the Face objects) runs as on a device.
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    private static int faces;
    private int width;
    private int height;

    /** How many faces the finder reports in any picture from now on. */
    public static void setFaces(int count) {
        faces = count;
    }

    @Resetter
    public static void reset() {
        faces = 0;
    }

    @Implementation
    protected int fft_initialize(int width, int height, int maxFaces) {
        this.width = width;
        this.height = height;
        return 0;
    }

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        return faces;
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int i) {
        float share = (float) width / faces;
        ReflectionHelpers.setField(face, "mConfidence", 0.6f);
        ReflectionHelpers.setField(face, "mMidPointX", share * (i + 0.5f));
        ReflectionHelpers.setField(face, "mMidPointY", height * 0.4f);
        ReflectionHelpers.setField(face, "mEyesDist", share / 6);
    }
}
