/*
 * Stands in for a device launching the app: starts the back-end stand-in, boots MediahubApplication and the
 * launcher activity (LoginActivity) under Robolectric with a device's gallery (DeviceMediaStore over a few of
 * stubs/data/media's files) and its result delivery (DeviceResultReceiver), runs the services it started, prints
 * the texts the screen shows and writes a picture of it to target/login.png. Not a test (the name does not end in Test); run it with
 * mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.ef.mediahub.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.mediahub.ui.auth.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceResultReceiver.class)
public class AppHost {

    @Test
    public void launch() throws Exception {
        BackendStub stub = BackendStub.start();
        try {
            DeviceMediaStore.install(Files.createTempDirectory("dcim").toFile());
            for (String name : new String[] {"photo-blue.jpg", "photo-red.png", "clip.mp4", "clip.jpg"}) {
                DeviceMediaStore.add(new File("stubs/data/media", name));
            }
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            new ServiceRunner().run();

            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName() + " (back end at " + stub.url + ")");
            print(screen);

            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/login.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/login.png");
        } finally {
            stub.stop();
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof android.widget.Button ? "button" : view instanceof android.widget.EditText ? "field" : "text";
            System.out.println("  " + kind + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
