/*
 * Holds the parameters of one ad request and carries them across a Parcel through
 * AdResponseCreator, its CREATOR. Callers fill a Builder, then pass it with a cookie string and an
 * expiration time to the public constructor. That constructor goes through a private one that
 * fixes versionCode at 19 and reorders the arguments for the package-private constructor, which
 * assigns the fields. The reader calls the package-private constructor directly with whatever
 * versionCode the parcel held. clickUrls and trackingUrls are never null after construction, while
 * impressionUrls may be.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.Collections;
import java.util.List;

@Keep
public final class AdResponseParcel extends ParcelableBase {
    /**
     * Both directions live in AdResponseCreator: writeToParcel calls its writeFields, and this
     * instance does the reading.
     */
    public static final Parcelable.Creator<AdResponseParcel> CREATOR = new AdResponseCreator();
    public final AdRequestInfo requestInfo;
    public final boolean allowLocation;
    public final boolean debugMode;
    public final boolean enableGps;
    public final boolean isFullScreen;
    public final boolean manualImpressions;
    public final Bundle adExtras;
    public final AdSizeInfo adSizeInfo;
    public final Bundle extras;
    public final AdSlotInfo adSlot;
    /**
     * 3 when the Builder had impression URLs and 0 when it did not; a parcel read may carry any
     * value.
     */
    public final int adType;
    public final String adUnitId;
    public final AdConfig adConfig;
    public final Bundle serverParameters;
    public final String serverLabel;
    public final ApplicationInfo applicationInfo;
    public final AppSettings appSettings;
    public final String brand;
    public final String cookieString;
    public final String pageUrl;
    public final Messenger clientMessenger;
    public final float density;
    public final String mediationName;
    public final Bundle mediationExtras;
    public final long expirationTime;
    public final List<String> trackingUrls;
    public final List<String> impressionUrls;
    public final PackageInfo packageInfo;
    public final String requestUuid;
    public final float scale;
    public final String sessionId;
    public final int screenWidth;
    public final int screenHeight;
    public final long timestamp;
    public final String userAgent;
    public final String videoUrl;
    public final String hostName;
    public final int adWidth;
    public final int adHeight;
    public final List<String> clickUrls;
    /**
     * 19 when built from a Builder; AdResponseData.writeToParcel compares it against 9.
     */
    public final int versionCode;
    public final int rotation;

    /**
     * Argument order here matches AdResponseCreator.createFromParcel, which differs from both the
     * field id order and the Builder order, so check by name when adding a field.
     */
    AdResponseParcel(int version, Bundle extras, AdRequestInfo requestInfo, AdSizeInfo adSizeInfo, String adUnitId, ApplicationInfo applicationInfo, PackageInfo packageInfo, String cookies, String hostname, String pageUrl, AdSlotInfo adSlot, Bundle adExtras, int adType, List<String> impressionUrls, Bundle mediationExtras, boolean manualImpressions, Messenger clientMessenger, int screenWidth, int screenHeight, float density, String userAgent, long timestamp, String requestId, List<String> trackingUrls, String sessionId, AdConfig adConfig, List<String> clickUrls, long expirationTime, AppSettings appSettings, String mediationName, float scale, boolean enableGps, int adWidth, int adHeight, boolean allowLocation, boolean debugMode, String videoUrl, String brand, boolean isFullScreen, int rotation, Bundle serverParameters, String serverLabel) {
        List<String> list;
        this.versionCode = version;
        this.extras = extras;
        this.requestInfo = requestInfo;
        this.adSizeInfo = adSizeInfo;
        this.adUnitId = adUnitId;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.cookieString = cookies;
        this.hostName = hostname;
        this.pageUrl = pageUrl;
        this.adSlot = adSlot;
        this.adExtras = adExtras;
        this.adType = adType;
        this.impressionUrls = impressionUrls;
        // A null clickUrls becomes an empty list and any other list is wrapped read-only, so
        // readers need no null check; impressionUrls above is kept as passed and may be null.
        if (clickUrls == null) {
            list = Collections.emptyList();
        } else {
            list = Collections.unmodifiableList(clickUrls);
        }
        this.clickUrls = list;
        this.mediationExtras = mediationExtras;
        this.manualImpressions = manualImpressions;
        this.clientMessenger = clientMessenger;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.density = density;
        this.userAgent = userAgent;
        this.timestamp = timestamp;
        this.requestUuid = requestId;
        // Same rule as clickUrls: null becomes an empty list, and anything else is wrapped
        // read-only.
        this.trackingUrls = trackingUrls == null ? Collections.emptyList() : Collections.unmodifiableList(trackingUrls);
        this.sessionId = sessionId;
        this.adConfig = adConfig;
        this.expirationTime = expirationTime;
        this.appSettings = appSettings;
        this.mediationName = mediationName;
        this.scale = scale;
        this.enableGps = enableGps;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.allowLocation = allowLocation;
        this.debugMode = debugMode;
        this.videoUrl = videoUrl;
        this.brand = brand;
        this.isFullScreen = isFullScreen;
        this.rotation = rotation;
        this.serverParameters = serverParameters;
        this.serverLabel = serverLabel;
    }
    /**
     * cookies and expirationTime come from the caller and every other value from builder; the
     * builder's adType and its filtered URL lists pass through unchanged.
     */
    public AdResponseParcel(Builder builder, String cookies, long expirationTime) {
        this(builder.extras, builder.requestInfo, builder.adSizeInfo, builder.adUnitId, builder.applicationInfo, builder.packageInfo, cookies, builder.referrer, builder.hostName, builder.adSlot, builder.adExtras, builder.adType, builder.impressionUrls, builder.clickUrls, builder.mediationExtras, builder.manualImpressions, builder.clientMessenger, builder.screenWidth, builder.screenHeight, builder.density, builder.userAgent, builder.timestamp, builder.requestUuid, builder.trackingUrls, builder.sessionId, builder.adConfig, expirationTime, builder.appSettings, builder.mediationName, builder.scale, builder.enableGps, builder.adWidth, builder.adHeight, builder.allowLocation, builder.debugMode, builder.videoUrl, builder.brand, builder.isFullScreen, builder.rotation, builder.serverParameters, builder.serverLabel);
    }

    private AdResponseParcel(Bundle extras, AdRequestInfo requestInfo, AdSizeInfo adSizeInfo, String adUnitId, ApplicationInfo applicationInfo, PackageInfo packageInfo, String cookies, String hostname, String pageUrl, AdSlotInfo adSlot, Bundle adExtras, int adType, List<String> impressionUrls, List<String> clickUrls, Bundle mediationExtras, boolean manualImpressions, Messenger clientMessenger, int screenWidth, int screenHeight, float density, String userAgent, long timestamp, String requestId, List<String> trackingUrls, String sessionId, AdConfig adConfig, long expirationTime, AppSettings appSettings, String mediationName, float scale, boolean enableGps, int adWidth, int adHeight, boolean allowLocation, boolean debugMode, String videoUrl, String brand, boolean isFullScreen, int rotation, Bundle serverParameters, String serverLabel) {
        // Fixes versionCode at 19 and moves clickUrls from just after impressionUrls to just after
        // adConfig, where the package-private constructor expects it.
        this(19, extras, requestInfo, adSizeInfo, adUnitId, applicationInfo, packageInfo, cookies, hostname, pageUrl, adSlot, adExtras, adType, impressionUrls, mediationExtras, manualImpressions, clientMessenger, screenWidth, screenHeight, density, userAgent, timestamp, requestId, trackingUrls, sessionId, adConfig, clickUrls, expirationTime, appSettings, mediationName, scale, enableGps, adWidth, adHeight, allowLocation, debugMode, videoUrl, brand, isFullScreen, rotation, serverParameters, serverLabel);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel p, int i) {
        // Delegates to the shared writer, so the id layout stays in one class next to the reader.
        AdResponseCreator.writeFields(this, p, i);
    }

    @Keep
    public static final class Builder {
        public final Bundle extras;
        public final AdRequestInfo requestInfo;
        public final AdSizeInfo adSizeInfo;
        public final String adUnitId;
        public final ApplicationInfo applicationInfo;
        public final PackageInfo packageInfo;
        public final String hostName;
        public final String referrer;
        public final AdSlotInfo adSlot;
        public final Bundle adExtras;
        public final boolean manualImpressions;
        public final Messenger clientMessenger;
        public final int screenWidth;
        public final int screenHeight;
        public final float density;
        public final int adType;
        public final List<String> impressionUrls;
        public final List<String> clickUrls;
        public final Bundle mediationExtras;
        public final String userAgent;
        public final long timestamp;
        public final String requestUuid;
        public final List<String> trackingUrls;
        public final String sessionId;
        public final AdConfig adConfig;
        public final AppSettings appSettings;
        public final String mediationName;
        public final float scale;
        public final boolean enableGps;
        public final int adWidth;
        public final int adHeight;
        public final boolean allowLocation;
        public final boolean debugMode;
        public final String videoUrl;
        public final String brand;
        public final boolean isFullScreen;
        public final int rotation;
        public final Bundle serverParameters;
        public final String serverLabel;

        public Builder(Bundle extras, AdRequestInfo requestInfo, AdSizeInfo adSizeInfo, String adUnitId, ApplicationInfo applicationInfo, PackageInfo packageInfo, String referrer, String hostName, AdSlotInfo adSlot, Bundle adExtras, List<String> impressionUrls, List<String> clickUrls, Bundle mediationExtras, boolean manualImpressions, Messenger clientMessenger, int screenWidth, int screenHeight, float density, String userAgent, long timestamp, String requestUuid, List<String> trackingUrls, String sessionId, AdConfig adConfig, AppSettings appSettings, String mediationName, float scale, boolean enableGps, int adWidth, int adHeight, boolean allowLocation, boolean debugMode, String videoUrl, String brand, boolean isFullScreen, int rotation, Bundle serverParameters, String serverLabel) {
            this.extras = extras;
            this.requestInfo = requestInfo;
            this.adSizeInfo = adSizeInfo;
            this.adUnitId = adUnitId;
            this.applicationInfo = applicationInfo;
            this.packageInfo = packageInfo;
            this.referrer = referrer;
            this.hostName = hostName;
            this.adSlot = adSlot;
            this.adExtras = adExtras;
            this.manualImpressions = manualImpressions;
            this.clientMessenger = clientMessenger;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.density = density;
            // Example: impressionUrls ["u"] gives adType 3 and keeps both lists. Null or an empty
            // list gives adType 0 and also drops clickUrls, even a non-empty one, which
            // AdResponseParcel then turns into an empty clickUrls and a null impressionUrls.
            if (impressionUrls == null || impressionUrls.size() <= 0) {
                this.adType = 0;
                this.impressionUrls = null;
                this.clickUrls = null;
            } else {
                this.adType = 3;
                this.impressionUrls = impressionUrls;
                this.clickUrls = clickUrls;
            }
            this.mediationExtras = mediationExtras;
            this.userAgent = userAgent;
            this.timestamp = timestamp;
            this.requestUuid = requestUuid;
            this.trackingUrls = trackingUrls;
            this.sessionId = sessionId;
            this.adConfig = adConfig;
            this.appSettings = appSettings;
            this.mediationName = mediationName;
            this.scale = scale;
            this.enableGps = enableGps;
            this.adWidth = adWidth;
            this.adHeight = adHeight;
            this.allowLocation = allowLocation;
            this.debugMode = debugMode;
            this.videoUrl = videoUrl;
            this.brand = brand;
            this.isFullScreen = isFullScreen;
            this.rotation = rotation;
            this.serverParameters = serverParameters;
            this.serverLabel = serverLabel;
        }
    }
}
