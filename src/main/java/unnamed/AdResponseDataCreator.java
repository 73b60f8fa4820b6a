/*
 * Moves AdResponseData through a Parcel in the tagged-field form of ParcelWriter and ParcelReader.
 * writeFields opens an object, writes all 41 fields, each under its own id, and then closes the
 * object. createFromParcel learns where the object ends, reads field headers up to that point,
 * keeps each recognised value in a local and builds the object with one constructor call. Fields
 * are matched by id rather than by position, so the writer's order does not matter to the reader,
 * but both sides must use the same id for the same field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads and writes AdResponseData as tagged fields. Each id is the position of its value in the
 * full AdResponseData constructor.
 */
public final class AdResponseDataCreator implements Parcelable.Creator<AdResponseData> {
    /**
     * Writes every one of the 41 fields in id order; flags matters only to the four nested
     * parcelables, which receive it unchanged.
     */
    static void writeFields(AdResponseData data, Parcel out, int flags) {
        // start is the position where this object begins; it is held until every field is written
        // and then handed to finishObjectHeader to close the object.
        int start = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeInt(out, 1, data.versionCode);
        ParcelWriter.writeString(out, 2, data.requestId);
        ParcelWriter.writeString(out, 3, data.content);
        ParcelWriter.writeStringList(out, 4, data.impressionUrls);
        ParcelWriter.writeInt(out, 5, data.errorCode);
        ParcelWriter.writeStringList(out, 6, data.clickUrls);
        ParcelWriter.writeLong(out, 7, data.refreshTime);
        ParcelWriter.writeBoolean(out, 8, data.hasRefresh);
        ParcelWriter.writeLong(out, 9, data.loadTime);
        ParcelWriter.writeStringList(out, 10, data.extraUrls);
        ParcelWriter.writeLong(out, 11, data.autoRefresh);
        ParcelWriter.writeInt(out, 12, data.networkType);
        ParcelWriter.writeString(out, 13, data.mediationId);
        ParcelWriter.writeLong(out, 14, data.expiry);
        ParcelWriter.writeString(out, 15, data.signature);
        ParcelWriter.writeBoolean(out, 16, data.isInterstitial);
        ParcelWriter.writeString(out, 17, data.html);
        ParcelWriter.writeString(out, 18, data.baseUrl);
        ParcelWriter.writeBoolean(out, 19, data.isMraid);
        ParcelWriter.writeBoolean(out, 20, data.useCache);
        ParcelWriter.writeBoolean(out, 21, data.isRewarded);
        ParcelWriter.writeBoolean(out, 22, data.isNativeAd);
        ParcelWriter.writeBoolean(out, 23, data.isSecure);
        // Nested objects are written with the caller's flags; on the read side each comes back
        // through its own CREATOR.
        ParcelWriter.writeParcelable(out, 24, data.mediationPayload, flags);
        ParcelWriter.writeString(out, 25, data.mediationName);
        ParcelWriter.writeString(out, 26, data.cacheKey);
        ParcelWriter.writeBoolean(out, 27, data.allowNativeUrl);
        ParcelWriter.writeBoolean(out, 28, data.overridesTimeout);
        ParcelWriter.writeParcelable(out, 29, data.rewardInfo, flags);
        ParcelWriter.writeStringList(out, 30, data.extraImpressions);
        ParcelWriter.writeStringList(out, 31, data.extraClicks);
        ParcelWriter.writeBoolean(out, 32, data.verified);
        ParcelWriter.writeParcelable(out, 33, data.mediationConfig, flags);
        ParcelWriter.writeBoolean(out, 34, data.closesOnTap);
        ParcelWriter.writeString(out, 35, data.redirectUrl);
        ParcelWriter.writeStringList(out, 36, data.trackers);
        ParcelWriter.writeBoolean(out, 37, data.isPaid);
        ParcelWriter.writeString(out, 38, data.vastTag);
        ParcelWriter.writeParcelable(out, 39, data.nativeTemplate, flags);
        ParcelWriter.writeString(out, 40, data.nativeHtml);
        ParcelWriter.writeBoolean(out, 41, data.useOmSdk);
        // This must stay the last call, so the object is closed only after all 41 fields are in
        // it.
        ParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * Gives Parcel an array of the requested size, with every slot null, to fill when it reads a
     * typed array.
     */
    @Override
    public final AdResponseData[] newArray(int size) {
        return new AdResponseData[size];
    }

    @Override
    public final AdResponseData createFromParcel(Parcel p) {
        // end is the parcel position just past this object; readHeader has already moved past the
        // object's own header, so the loop starts on the first field.
        int end = ParcelReader.readHeader(p);
        // Every local starts at Java's default of 0, false or null, so any id missing from the
        // parcel, such as one an older writer never wrote, reaches the constructor at that value.
        int versionCode = 0;
        String requestId = null;
        String content = null;
        ArrayList<String> impressionUrls = null;
        int errorCode = 0;
        ArrayList<String> clickUrls = null;
        long refreshTime = 0L;
        boolean hasRefresh = false;
        long loadTime = 0L;
        ArrayList<String> extraUrls = null;
        long autoRefresh = 0L;
        int networkType = 0;
        String mediationId = null;
        long expiry = 0L;
        String signature = null;
        boolean isInterstitial = false;
        String html = null;
        String baseUrl = null;
        boolean isMraid = false;
        boolean useCache = false;
        boolean isRewarded = false;
        boolean isNativeAd = false;
        boolean isSecure = false;
        MediationPayload mediationPayload = null;
        String mediationName = null;
        String cacheKey = null;
        boolean allowNativeUrl = false;
        boolean overridesTimeout = false;
        RewardInfo rewardInfo = null;
        ArrayList<String> extraImpressions = null;
        ArrayList<String> extraClicks = null;
        boolean verified = false;
        MediationConfig mediationConfig = null;
        boolean closesOnTap = false;
        String redirectUrl = null;
        ArrayList<String> trackers = null;
        boolean isPaid = false;
        String vastTag = null;
        NativeTemplate nativeTemplate = null;
        String nativeHtml = null;
        boolean useOmSdk = false;

        // Fields are read in whatever order they appear, and the loop stops once the position
        // reaches end, so an object with no fields yields all defaults without entering the loop
        // body.
        while (p.dataPosition() < end) {
            // The whole header is passed to each ParcelReader call, which reads the value after
            // it; each such read has to leave the position at the next field's header for the loop
            // to stay in step.
            int header = p.readInt();
            // Only the low 16 bits are the id: for a header of 0x00040005 the switch sees 5 and
            // reads errorCode. A repeated id overwrites the same local, so the last occurrence
            // wins.
            switch (header & 0xFFFF) {
                case 1:
                    versionCode = ParcelReader.readInt(p, header);
                    break;
                case 2:
                    requestId = ParcelReader.readString(p, header);
                    break;
                case 3:
                    content = ParcelReader.readString(p, header);
                    break;
                case 4:
                    impressionUrls = ParcelReader.readStringList(p, header);
                    break;
                case 5:
                    errorCode = ParcelReader.readInt(p, header);
                    break;
                case 6:
                    clickUrls = ParcelReader.readStringList(p, header);
                    break;
                case 7:
                    refreshTime = ParcelReader.readLong(p, header);
                    break;
                case 8:
                    hasRefresh = ParcelReader.readBoolean(p, header);
                    break;
                case 9:
                    loadTime = ParcelReader.readLong(p, header);
                    break;
                case 10:
                    extraUrls = ParcelReader.readStringList(p, header);
                    break;
                case 11:
                    autoRefresh = ParcelReader.readLong(p, header);
                    break;
                case 12:
                    networkType = ParcelReader.readInt(p, header);
                    break;
                case 13:
                    mediationId = ParcelReader.readString(p, header);
                    break;
                case 14:
                    expiry = ParcelReader.readLong(p, header);
                    break;
                case 15:
                    signature = ParcelReader.readString(p, header);
                    break;
                case 16:
                    isInterstitial = ParcelReader.readBoolean(p, header);
                    break;
                case 17:
                    html = ParcelReader.readString(p, header);
                    break;
                case 18:
                    baseUrl = ParcelReader.readString(p, header);
                    break;
                case 19:
                    isMraid = ParcelReader.readBoolean(p, header);
                    break;
                case 20:
                    useCache = ParcelReader.readBoolean(p, header);
                    break;
                case 21:
                    isRewarded = ParcelReader.readBoolean(p, header);
                    break;
                case 22:
                    isNativeAd = ParcelReader.readBoolean(p, header);
                    break;
                case 23:
                    isSecure = ParcelReader.readBoolean(p, header);
                    break;
                case 24:
                    // Each nested value is rebuilt by the CREATOR passed here, which must be the
                    // one for the type written under this id; ids 29, 33 and 39 follow the same
                    // pattern.
                    mediationPayload = ParcelReader.readParcelable(p, header, MediationPayload.CREATOR);
                    break;
                case 25:
                    mediationName = ParcelReader.readString(p, header);
                    break;
                case 26:
                    cacheKey = ParcelReader.readString(p, header);
                    break;
                case 27:
                    allowNativeUrl = ParcelReader.readBoolean(p, header);
                    break;
                case 28:
                    overridesTimeout = ParcelReader.readBoolean(p, header);
                    break;
                case 29:
                    rewardInfo = ParcelReader.readParcelable(p, header, RewardInfo.CREATOR);
                    break;
                case 30:
                    extraImpressions = ParcelReader.readStringList(p, header);
                    break;
                case 31:
                    extraClicks = ParcelReader.readStringList(p, header);
                    break;
                case 32:
                    verified = ParcelReader.readBoolean(p, header);
                    break;
                case 33:
                    mediationConfig = ParcelReader.readParcelable(p, header, MediationConfig.CREATOR);
                    break;
                case 34:
                    closesOnTap = ParcelReader.readBoolean(p, header);
                    break;
                case 35:
                    redirectUrl = ParcelReader.readString(p, header);
                    break;
                case 36:
                    trackers = ParcelReader.readStringList(p, header);
                    break;
                case 37:
                    isPaid = ParcelReader.readBoolean(p, header);
                    break;
                case 38:
                    vastTag = ParcelReader.readString(p, header);
                    break;
                case 39:
                    nativeTemplate = ParcelReader.readParcelable(p, header, NativeTemplate.CREATOR);
                    break;
                case 40:
                    nativeHtml = ParcelReader.readString(p, header);
                    break;
                case 41:
                    useOmSdk = ParcelReader.readBoolean(p, header);
                    break;
                default:
                    // An id not listed above, such as one a newer writer added, is skipped using
                    // its header and nothing is stored, so reading carries on with the next field.
                    ParcelReader.skipUnknownField(p, header);
            }
        }
        // The loop ends as soon as the position reaches or passes end. Passing it means a field
        // was read beyond the object's size, and that is reported as a ReadException carrying end
        // and the parcel instead of returning half-read data.
        if (p.dataPosition() != end) {
            throw new ParcelReader.ReadException("Overread allowed size end=" + end, p);
        }
        // Locals are passed in the same order as the cases, 1 through 41. Adding a field means a
        // new local, a new case, a new write in writeFields and a new constructor parameter, all
        // under one fresh id.
        return new AdResponseData(versionCode, requestId, content, impressionUrls, errorCode, clickUrls, refreshTime, hasRefresh, loadTime, extraUrls, autoRefresh, networkType, mediationId, expiry, signature, isInterstitial, html, baseUrl, isMraid, useCache, isRewarded, isNativeAd, isSecure, mediationPayload, mediationName, cacheKey, allowNativeUrl, overridesTimeout, rewardInfo, extraImpressions, extraClicks, verified, mediationConfig, closesOnTap, redirectUrl, trackers, isPaid, vastTag, nativeTemplate, nativeHtml, useOmSdk);
    }
}
