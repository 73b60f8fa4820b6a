/*
 * Holds one ad response and moves it across a Parcel, with the field writing done by
 * AdResponseDataCreator.writeFields. The package-private constructor takes every field and is the
 * common target of the public constructors, which fill fixed values either for error results or
 * for results tied to an AdResponseParcel request. content and mediationPayload are linked: when
 * content is null, the constructor recovers it from a PayloadData inside mediationPayload. In the
 * other direction, writeToParcel moves non-empty content into such a payload when the linked
 * request's versionCode is at least 9. That move changes the object, so content is null after such
 * a write.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

@Keep
public final class AdResponseData extends ParcelableBase {
    public static final Parcelable.Creator<AdResponseData> CREATOR = new AdResponseDataCreator();
    public final String html;
    /**
     * Not final: the constructor may fill it from mediationPayload, and writeToParcel may clear
     * it.
     */
    public String content;
    public final String mediationId;
    public MediationPayload mediationPayload;
    public String mediationName;
    /**
     * Set only by the two request-based constructors and read only in writeToParcel, where it
     * decides whether content is moved into mediationPayload.
     */
    private AdResponseParcel requestParcel;
    public final String requestId;
    public final String baseUrl;
    public final boolean isRewarded;
    public final boolean hasRefresh;
    public final String cacheKey;
    public final List<String> extraUrls;
    public final String signature;
    public final List<String> trackers;
    public String redirectUrl;
    public final List<String> impressionUrls;
    public final boolean useCache;
    public final MediationConfig mediationConfig;
    public final String vastTag;
    public final long refreshTime;
    public final boolean verified;
    public final boolean isMraid;
    public final int errorCode;
    public final List<String> extraImpressions;
    public final long expiry;
    public final long loadTime;
    public final boolean isNativeAd;
    public final long autoRefresh;
    public final List<String> clickUrls;
    public final int networkType;
    public final boolean isSecure;
    public final boolean closesOnTap;
    public final String nativeHtml;
    public final NativeTemplate nativeTemplate;
    public final boolean isInterstitial;
    public final boolean allowNativeUrl;
    public final boolean overridesTimeout;
    public final boolean isPaid;
    public final RewardInfo rewardInfo;
    public final boolean useOmSdk;
    public final int versionCode;
    public final List<String> extraClicks;

    /**
     * Takes every field in the order the public constructors pass them. impressionUrls, clickUrls
     * and extraUrls are wrapped read-only when non-null and stay null otherwise; the other lists
     * are stored as passed.
     */
    AdResponseData(int version, String requestId, String content, List<String> impressionUrls, int errorCode, List<String> clickUrls, long refreshTime, boolean hasRefresh, long loadTime, List<String> extraUrls, long autoRefresh, int networkType, String mediationId, long expiry, String signature, boolean isInterstitial, String html, String baseUrl, boolean isMraid, boolean useCache, boolean isRewarded, boolean isNativeAd, boolean isSecure, MediationPayload mediationPayload, String mediationName, String cacheKey, boolean allowNativeUrl, boolean overridesTimeout, RewardInfo rewardInfo, List<String> extraImpressions, List<String> extraClicks, boolean verified, MediationConfig mediationConfig, boolean closesOnTap, String redirectUrl, List<String> trackers, boolean isPaid, String vastTag, NativeTemplate nativeTemplate, String nativeHtml, boolean useOmSdk) {
        PayloadData payloadData;
        this.versionCode = version;
        this.requestId = requestId;
        this.content = content;
        this.impressionUrls = impressionUrls != null ? Collections.unmodifiableList(impressionUrls) : null;
        this.errorCode = errorCode;
        this.clickUrls = clickUrls != null ? Collections.unmodifiableList(clickUrls) : null;
        this.refreshTime = refreshTime;
        this.hasRefresh = hasRefresh;
        this.loadTime = loadTime;
        this.extraUrls = extraUrls != null ? Collections.unmodifiableList(extraUrls) : null;
        this.autoRefresh = autoRefresh;
        this.networkType = networkType;
        this.mediationId = mediationId;
        this.expiry = expiry;
        this.signature = signature;
        this.isInterstitial = isInterstitial;
        this.html = html;
        this.baseUrl = baseUrl;
        this.isMraid = isMraid;
        this.useCache = useCache;
        this.isRewarded = isRewarded;
        this.isNativeAd = isNativeAd;
        this.isSecure = isSecure;
        this.useOmSdk = useOmSdk;
        this.mediationPayload = mediationPayload;
        this.mediationName = mediationName;
        this.cacheKey = cacheKey;
        // Runs after mediationPayload is assigned, since it reads it. Content given directly wins;
        // only when it is null and the payload holds a PayloadData with non-empty data is that
        // data used, so a payload with empty data leaves content null.
        if (this.content == null && this.mediationPayload != null && (payloadData = this.mediationPayload.getParcelable(PayloadData.CREATOR)) != null && !TextUtils.isEmpty(payloadData.data)) {
            this.content = payloadData.data;
        }
        this.allowNativeUrl = allowNativeUrl;
        this.overridesTimeout = overridesTimeout;
        this.rewardInfo = rewardInfo;
        this.extraImpressions = extraImpressions;
        this.extraClicks = extraClicks;
        this.verified = verified;
        this.mediationConfig = mediationConfig;
        this.closesOnTap = closesOnTap;
        this.redirectUrl = redirectUrl;
        this.trackers = trackers;
        this.isPaid = isPaid;
        this.vastTag = vastTag;
        this.nativeTemplate = nativeTemplate;
        this.nativeHtml = nativeHtml;
    }

    /**
     * Error result: version 18, the given errorCode, and -1 for refreshTime, loadTime,
     * autoRefresh, networkType and expiry. isNativeAd and useOmSdk are true, and everything else
     * is null or false.
     */
    public AdResponseData(int errorCode) {
        this(18, null, null, null, errorCode, null, -1L, false, -1L, null, -1L, -1, null, -1L, null, false, null, null, false, false, false, true, false, null, null, null, false, false, null, null, null, false, null, false, null, null, false, null, null, null, true);
    }

    /**
     * Same as the error-only constructor, except that autoRefresh takes the given value instead of
     * -1.
     */
    public AdResponseData(int errorCode, long autoRefresh) {
        this(18, null, null, null, errorCode, null, -1L, false, -1L, null, autoRefresh, -1, null, -1L, null, false, null, null, false, false, false, true, false, null, null, null, false, false, null, null, null, false, null, false, null, null, false, null, null, null, true);
    }

    /**
     * Result for a request: errorCode is fixed at -2, and mediationPayload and mediationName start
     * null, so the content fallback in the main constructor never fires here. requestParcel is set
     * after this() returns.
     */
    public AdResponseData(AdResponseParcel requestParcel, String requestId, String content, List<String> impressionUrls, List<String> clickUrls, long refreshTime, boolean hasRefresh, long loadTime, List<String> extraUrls, long autoRefresh, int networkType, String mediationId, long expiry, String signature, boolean isInterstitial, String html, String baseUrl, boolean isMraid, boolean useCache, boolean isRewarded, boolean isNativeAd, boolean isSecure, String cacheKey, boolean allowNativeUrl, boolean overridesTimeout, RewardInfo rewardInfo, List<String> extraImpressions, List<String> extraClicks, boolean verified, MediationConfig mediationConfig, boolean closesOnTap, String redirectUrl, List<String> trackers, boolean isPaid, String vastTag, NativeTemplate nativeTemplate, String nativeHtml, boolean useOmSdk) {
        this(18, requestId, content, impressionUrls, -2, clickUrls, refreshTime, hasRefresh, loadTime, extraUrls, autoRefresh, networkType, mediationId, expiry, signature, isInterstitial, html, baseUrl, isMraid, useCache, isRewarded, isNativeAd, isSecure, null, null, cacheKey, allowNativeUrl, overridesTimeout, rewardInfo, extraImpressions, extraClicks, verified, mediationConfig, closesOnTap, redirectUrl, trackers, isPaid, vastTag, nativeTemplate, nativeHtml, useOmSdk);
        this.requestParcel = requestParcel;
    }

    /**
     * Shorter request form: same as above, but loadTime is -1, isInterstitial and isSecure are
     * false, and html is null.
     */
    public AdResponseData(AdResponseParcel requestParcel, String requestId, String content, List<String> impressionUrls, List<String> clickUrls, long refreshTime, boolean hasRefresh, List<String> extraUrls, long autoRefresh, int networkType, String mediationId, long expiry, String signature, String baseUrl, boolean isMraid, boolean useCache, boolean isRewarded, boolean isNativeAd, String cacheKey, boolean allowNativeUrl, boolean overridesTimeout, RewardInfo rewardInfo, List<String> extraImpressions, List<String> extraClicks, boolean verified, MediationConfig mediationConfig, boolean closesOnTap, String redirectUrl, List<String> trackers, boolean isPaid, String vastTag, NativeTemplate nativeTemplate, String nativeHtml, boolean useOmSdk) {
        this(18, requestId, content, impressionUrls, -2, clickUrls, refreshTime, hasRefresh, -1L, extraUrls, autoRefresh, networkType, mediationId, expiry, signature, false, null, baseUrl, isMraid, useCache, isRewarded, isNativeAd, false, null, null, cacheKey, allowNativeUrl, overridesTimeout, rewardInfo, extraImpressions, extraClicks, verified, mediationConfig, closesOnTap, redirectUrl, trackers, isPaid, vastTag, nativeTemplate, nativeHtml, useOmSdk);
        this.requestParcel = requestParcel;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        if (this.requestParcel != null) {
            // Example: a request built through AdResponseParcel.Builder has versionCode 19, so
            // content such as "abc" is wrapped as MediationPayload(PayloadData("abc")) and content
            // becomes null. An AdResponseData later built with that payload and null content gets
            // "abc" back through the constructor fallback. A second call finds content null and
            // writes the payload as it is.
            if (this.requestParcel.versionCode >= 9 && !TextUtils.isEmpty(this.content)) {
                this.mediationPayload = new MediationPayload(new PayloadData(this.content));
                this.content = null;
            }
            AdResponseDataCreator.writeFields(this, out, flags);
            return;
        }
        // Without a linked request, content is written unchanged.
        AdResponseDataCreator.writeFields(this, out, flags);
    }
}
