/*
 * Keeps widget refresh requests flowing to SWUpdateService over a Messenger binding. sendToService
 * queues bundles in pendingBundles while unbound and starts a bind. onServiceConnected flushes the
 * queue in order. Every minute tick, time change or disconnect retries the bind while any widget
 * is stored. The service gets message code 1 for a refresh carrying a bundle, 2 for a widget
 * change with a second-hand flag, and 3 for a stop request. The lifecycle callbacks start and stop
 * the registered ad providers, and AdManager.initialized stops either one from running twice in a
 * row.
 */
package com.tellalia.mynameclockwidget;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ads_and_analytics.analytics.FlurryUtils;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdProvider;
import unnamed.AdRegistry;
import unnamed.AdUnitConfig;
import unnamed.AppLifecycleTracker;
import unnamed.CrashKit;
import unnamed.DataCache;
import unnamed.InterstitialAdProvider;
import unnamed.KitInitializer;
import unnamed.LayoutAdProvider;
import unnamed.OptionType;
import unnamed.WidgetRefList;
import unnamed.WidgetUtils;

/**
 * Holds process-wide state: the static context, lazily built request queue and image loader, and the
 * binding to SWUpdateService. The static helpers cast appContext to SWApplication, so they require
 * onCreate to have run first.
 */
public class SWApplication extends Application implements AppLifecycleTracker.Listener {
    /**
     * Set in onCreate to this instance; every static helper below casts it back to SWApplication.
     */
    private static Context appContext;

    /**
     * Static, so one loader and one queue are shared by all callers for the life of the process.
     */
    private static ImageLoader imageLoader;
    private static RequestQueue requestQueue;

    // update service
    Messenger serviceMessenger; // nullable
    /**
     * bound holds from onServiceConnected until unbind or disconnect. binding marks a bind in
     * flight so that sendToService does not start a second one; bindUpdateService itself checks
     * only bound.
     */
    boolean bound, binding;
    /**
     * Registered dynamically in onCreate, because the system delivers ACTION_TIME_TICK only to
     * receivers registered at runtime. Each tick re-establishes a lost binding.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            bindUpdateService();
        }
    };

    /**
     * Holds refresh bundles that arrive before the connection exists, kept in arrival order.
     */
    ArrayList<Bundle> pendingBundles = new ArrayList<Bundle>();
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            binding = false;
            // bound must be set before the loop below. Otherwise sendToService would add each
            // bundle back into pendingBundles while that list is being iterated.
            bound = true;

            serviceMessenger = new Messenger(service);

            // Send pending bundles
            if (pendingBundles.size() > 0) {
                for (Bundle bundle : pendingBundles) {
                    sendToService(bundle);
                }
            }
            // Cleared only after every queued bundle has been sent as a code 1 message.
            pendingBundles.clear();
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            binding = false;
            bound = false;
            // rebind service to keep it updating widgets until last available widget is removed
            if (!WidgetRefList.loadAll(appContext).isEmpty()) {
                bindUpdateService();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // receive lifecycle callbacks to start and stop ads
        AppLifecycleTracker.getInstance().listener = this;

        // detect when minute changes
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Stays registered for the whole process lifetime; it is never unregistered here.
        registerReceiver(timeTickReceiver, intentFilter);

        KitInitializer.init(this, new CrashKit());
        FlurryUtils.setup(this, false, "YOUR_FLURRY_API_KEY");

        // register the AdMob configuration and its interstitial provider
        AdManager adManager = AdManager.getInstance();
        adManager.context = getApplicationContext();
        AdUnitConfig adUnitConfig = new AdUnitConfig("YOUR_ADMOB_AD_UNIT_ID", "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        // Configs are keyed by network, so a second config for the same network would replace this
        // one.
        adManager.networkConfigs.put(adUnitConfig.getNetwork(), adUnitConfig);
        AdUnitConfig adMobConfig = adUnitConfig;
        AdRegistry adRegistry = adManager.registry;
        AdRegistry.AdNetwork network = AdRegistry.AdNetwork.admob;
        String interstitialUnitId = adMobConfig.interstitialAdUnitId;
        // The network is fixed to admob, so only the interstitial provider for the interstitial
        // unit id is registered.
        switch (network) {
            case admob: {
                InterstitialAdProvider interstitialAdProvider = new InterstitialAdProvider(interstitialUnitId);
                adRegistry.providers.add(interstitialAdProvider);
                break;
            }
            default:
                break;
        }

        // Alarms are scheduled at every process start, not just after boot.
        SWUpdateService.scheduleAlarms(getApplicationContext());
    }

    public final RequestQueue getRequestQueue() {
        // Built on the first call and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Builds on getRequestQueue, so the queue is created first if needed.
     */
    public final ImageLoader getImageLoader() {
        if (imageLoader == null) {
            DataCache dataCache = new DataCache();
            imageLoader = new ImageLoader(getRequestQueue(), dataCache);
        }
        return imageLoader;
    }

    @Override
    public final void onAppResumed() {
        AdManager adManager = AdManager.getInstance();
        // Guards against a second resume without a pause between them; onAppPaused resets the
        // flag.
        if (adManager.initialized) {
            return;
        }
        adManager.initialized = true;
        AdRegistry adRegistry = adManager.registry;
        Context context = adManager.context;
        adRegistry.loaded = true;
        Object[] objArr = {context.getClass().getCanonicalName()};
        // Banners are started only if not already running, and providers are attached only if not
        // already attached, so a repeat start is skipped.
        for (LayoutAdProvider adProvider : adRegistry.banners) {
            if (!adProvider.isRunning()) {
                adProvider.start();
            }
        }
        for (AdProvider adProvider : adRegistry.providers) {
            if (!adProvider.isAttached()) {
                adProvider.attach(context);
            }
        }
    }

    @Override
    public final void onAppPaused() {
        AdManager adManager = AdManager.getInstance();
        // Does nothing unless a matching resume ran first.
        if (!adManager.initialized) {
            return;
        }
        adManager.initialized = false;
        AdRegistry adRegistry = adManager.registry;
        adRegistry.loaded = false;
        for (LayoutAdProvider adProvider : adRegistry.banners) {
            adProvider.stop();
        }
        for (AdProvider adProvider : adRegistry.providers) {
            adProvider.stop();
        }
    }

    public static void bindUpdateService() {
        SWApplication application = (SWApplication) appContext;

        // on start application widget list is empty
        if (application.bound || WidgetRefList.loadAll(appContext).isEmpty()) {
            return;
        }

        // The bind uses flags 0, which does not create the service, so startService runs first to
        // bring it up. binding is set before either call so that queued sends wait rather than
        // bind again.
        application.binding = true;
        Intent intent = new Intent(application, SWUpdateService.class);
        application.startService(intent);
        application.bindService(intent, application.serviceConnection, 0);
    }

    public static void unbindUpdateService() {
        SWApplication application = (SWApplication) appContext;
        if (!application.bound) {
            return;
        }
        // ask the service to stop
        Message message = Message.obtain(null, 3, 0, 0);
        try {
            // Sent while serviceMessenger is still connected. A RemoteException is only logged,
            // and teardown goes on.
            application.serviceMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Cleared before unbinding, so later sends are queued and trigger a fresh bind.
        application.bound = false;
        application.unbindService(application.serviceConnection);
        application.stopService(new Intent(appContext, SWUpdateService.class));
    }

    public static void refreshWidgets(WidgetRefList widgetRefList, ArrayList<OptionType> arrayList) {

        // Passing null for widgetRefList is allowed here; the receivers in this package do so.
        Bundle bundle = WidgetUtils.buildBundle(widgetRefList, arrayList);
        ((SWApplication) appContext).sendToService(bundle);
    }

    public static void notifyWidgetChanged(WidgetRefList refs) {
        SWApplication application = (SWApplication) appContext;
        // Change notices are dropped while unbound rather than queued. arg1 is 1 if any widget
        // shows a second hand, else 0.
        if (application.bound) {
            boolean anyShowsSecondHand = WidgetUtils.anyShowsSecondHand(appContext, refs);
            // Notify the service about changes so it can start or stop the second hand
            Message message = Message.obtain(null, 2, anyShowsSecondHand ? 1 : 0, 0);
            try {
                application.serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendToService(Bundle bundle) {
        // The bundle is delivered later from onServiceConnected. A bind starts only if none is
        // already in flight.
        if(!bound) {
            pendingBundles.add(bundle);
            if(!binding) {
                bindUpdateService();
            }
            return;
        }
        // refresh request carrying the bundle
        Message message = Message.obtain(null, 1, 0, 0);
        message.setData(bundle);
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
