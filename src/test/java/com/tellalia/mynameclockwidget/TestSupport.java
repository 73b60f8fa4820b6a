package com.tellalia.mynameclockwidget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/** Shared by the tests: the stub server, waiting for network answers, screenshots. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stub server on loopback and points the app at it. */
    public static HttpServer startServer() throws IOException {
        HttpServer server = AppServer.start(0, new File("stubs/server-data"));
        System.setProperty("jalriria.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Lets network threads answer while the main looper runs, for about ms milliseconds. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Draws the activity's window at 480x800 into target/NAME.png. */
    public static void shot(Activity activity, String name) throws IOException {
        View v = activity.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
