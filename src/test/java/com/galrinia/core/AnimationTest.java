/*
 * Checks that the two rotating-Z animations made for a 200 by 100 view turn it and keep their
 * final pose, reading the turn from where a transformed top edge lands. The FlatCamera shadow
 * stores the Y angle it is given and builds its matrix as a horizontal scale by that angle's
 * cosine, so the turn appears in x coordinates only.
 */
package com.galrinia.core;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnimationTest.FlatCamera.class)
public class AnimationTest {

    /** Camera is a no-op here; this turns flat about Y. */
    @Implements(Camera.class)
    public static class FlatCamera {
        float deg;

        @Implementation
        protected void rotateY(float d) {
            deg = d;
        }

        @Implementation
        protected void getMatrix(Matrix m) {
            // A cosine scale leaves the edge as it is at 0 degrees, collapses it at 90 and mirrors
            // it at 180.
            m.setScale((float) Math.cos(Math.toRadians(deg)), 1);
        }
    }

    @Test
    public void rotatingZTurnsAndStays() {
        View v = new View(RuntimeEnvironment.getApplication());
        v.measure(makeMeasureSpec(200, EXACTLY), makeMeasureSpec(100, EXACTLY));
        // Fade-out moves the edge 0..200 to 171..29 at 125 ms, a scale of -0.71 about x = 100, the
        // cosine of 135 degrees, then to 200..0, a half turn; fade-in reads 0.71, then 1.
        assertArrayEquals(new float[]{171, 0, 29, 0, 200, 0, 0, 0}, edges(A.fadeOutRotatingZ(v)), 1);
        assertArrayEquals(new float[]{29, 0, 171, 0, 0, 0, 200, 0}, edges(A.fadeInRotatingZ(v)), 1);
    }

    private static float[] edges(Animation a) {
        a.initialize(200, 100, 400, 400);
        a.setStartTime(0);
        float[] p = {0, 0, 200, 0, 0, 0, 200, 0};
        Transformation t = new Transformation();
        // The first pass maps the top edge at 125 ms into slots 0 to 3 and the second maps its own
        // copy at 4125 ms into slots 4 to 7, so one array holds an early and a late pose.
        for (int i = 0; i < 8; i += 4) {
            a.getTransformation(i * 1000 + 125, t);
            t.getMatrix().mapPoints(p, i, p, i, 2);
        }
        assertTrue(a.getFillAfter());
        return p;
    }
}
