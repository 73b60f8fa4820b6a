package com.tellalia.mynameclockwidget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import server.AppServer;
import unnamed.AdManager;
import unnamed.AdRegistry;

/** Shared by the tests: the stub server, the ads state, waiting for network answers, screenshots. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the stub server on loopback around each test and points the app at it. */
    public static final class Server extends ExternalResource {
        private HttpServer server;

        /** (Re)starts the server on the given data folder. */
        public void start(File dataDir) throws IOException {
            stop();
            server = AppServer.start(0, dataDir);
            System.setProperty("jalriria.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        }

        public void stop() {
            if (server != null) server.stop(0);
            server = null;
        }

        @Override
        protected void before() throws IOException {
            start(new File("stubs/server-data"));
        }

        @Override
        protected void after() {
            stop();
        }
    }

    /** The ads state is static: reset it as a new process would, keeping this test's app's provider (the last). */
    public static AdRegistry freshAds() {
        AdManager ads = AdManager.getInstance();
        ads.initialized = false;
        ads.registry.banners.clear();
        ads.registry.providers.subList(0, ads.registry.providers.size() - 1).clear();
        return ads.registry;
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
        draw(activity.getWindow().getDecorView(), 480, 800, 0, name);
    }

    /** Lays the view out at w x h and draws it over the background colour into target/NAME.png. */
    public static void draw(View v, int w, int h, int background, String name) throws IOException {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(background);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
