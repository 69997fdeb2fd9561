/*
 * Drives the app from launch through the splash screen to whichever screen the splash opens. It
 * saves a PNG of each screen from the window's drawn views. GraphicsMode NATIVE makes Robolectric
 * paint real pixels, so the images show the actual layout.
 */
package com.message.first.messenger.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.message.first.messenger.plus.nactivityplus.FSplashPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does (PlusApplication, then the launcher activity), follows the splash
 * to the screen it opens and writes a PNG of each under target/. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The data service is bound first, because the screen after the splash may bind to it.
        Host.bindDataService();
        Activity splash = Robolectric.setupActivity(FSplashPlusActivity.class);
        save(splash, "target/splash.png");
        // Moving the main-looper clock 2.4 seconds ahead fires the splash's delayed start of the
        // next screen.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is looked up from the name in the intent. The next screen's class therefore
        // does not have to be fixed in this code, and it still receives the intent's extras.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        Host.idle();
        String name = screen.getClass().getSimpleName();
        save(screen, "target/" + name + ".png");
        System.out.println("Reached " + name + "; screens written to target/splash.png and target/" + name + ".png");
    }

    private static void save(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap needs a width and a height
        // above zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the highest setting. For PNG, which is lossless, the value does not
            // matter.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
