/*
 * Rather than naming a screen, the code asks the package manager for the launcher intent, so it
 * follows whatever activity the manifest marks as the entry point. It builds that activity through
 * Robolectric's full setup lifecycle and draws its decor view into a bitmap. It writes the bitmap
 * as PNG and then walks the view tree to print the texts that are shown. The server process is
 * stopped in finally even if drawing, writing or printing fails.
 */
package zendeto.nano.za.co.cityjohannesburg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not part of the test run: launches the app from its manifest's
 * launcher intent with the web-service stand-in running, saves a screenshot of the first screen to
 * target/start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Process server = BackendServer.start(BackendServer.SITES);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> first =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            View window = Robolectric.buildActivity(first, launch).setup().get().getWindow().getDecorView();

            // The bitmap takes the decor view's laid-out size, and Bitmap.createBitmap throws
            // IllegalArgumentException if either side is 0. The NATIVE graphics mode on the class
            // is what makes draw produce real pixels.
            Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(shot));
            // The path is relative to the working directory, and FileOutputStream does not create
            // the target folder.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + first.getSimpleName() + " (target/start.png) shows:");
            printTexts(window);
        } finally {
            BackendServer.stop(server);
        }
    }

    /**
     * The walk is depth first in child index order. A shown TextView, which includes buttons and
     * edit fields, is printed and not descended into. isShown is false if the view or any ancestor
     * is not visible, so hidden texts are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
