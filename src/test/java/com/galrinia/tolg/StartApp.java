package com.galrinia.tolg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galrinia.core.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs MainActivity in Robolectric, prints the texts of its screen and saves it as
 * target/screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestApp.start();
        View screen = activity.getWindow().getDecorView();
        for (String text : TestApp.texts(screen)) {
            System.out.println(text);
        }
        // NATIVE graphics mode makes draw paint real pixels. createBitmap throws if the decor view
        // still has a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }
}
