/*
 * Converts AdResponseParcel objects to and from an Android Parcel using a tagged-field layout.
 * Each value is written under a numeric field id, between a header opened by beginObjectHeader and
 * closed by finishObjectHeader. writeFields is the write half and is reached through
 * AdResponseParcel.writeToParcel; createFromParcel is the read half and is exposed as
 * AdResponseParcel.CREATOR. The reader walks field headers until it reaches the end position taken
 * from the object header, so fields may arrive in any order and ids it does not know are skipped.
 * Both halves must agree on every id, and the constructor argument order differs from the id
 * order, so match values by name, not position.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Raw Parcelable.Creator, so newArray and createFromParcel are typed as Object; AdResponseParcel
 * stores this instance as a typed Creator.
 */
public final class AdResponseCreator implements Parcelable.Creator {
    public AdResponseCreator() {
    }

    /**
     * Writes the fields of parcel in ascending id order, and ids 22 to 24 are never written. flags
     * is handed to each nested Parcelable write. Any id changed here must change in
     * createFromParcel too, or the reader files the value under another field or skips it.
     */
    static void writeFields(AdResponseParcel parcel, Parcel out, int flags) {
        // start is the position beginObjectHeader hands back; finishObjectHeader needs it after
        // the last field, so every field write must stay between these two calls.
        int start = ParcelWriter.beginObjectHeader(out, 20293);

        ParcelWriter.writeInt(out, 1, parcel.versionCode);
        ParcelWriter.writeBundle(out, 2, parcel.extras);
        ParcelWriter.writeParcelable(out, 3, parcel.requestInfo, flags);
        ParcelWriter.writeParcelable(out, 4, parcel.adSizeInfo, flags);
        ParcelWriter.writeString(out, 5, parcel.adUnitId);
        ParcelWriter.writeParcelable(out, 6, parcel.applicationInfo, flags);
        ParcelWriter.writeParcelable(out, 7, parcel.packageInfo, flags);
        ParcelWriter.writeString(out, 8, parcel.cookieString);
        ParcelWriter.writeString(out, 9, parcel.hostName);
        ParcelWriter.writeString(out, 10, parcel.pageUrl);
        ParcelWriter.writeParcelable(out, 11, parcel.adSlot, flags);
        ParcelWriter.writeBundle(out, 12, parcel.adExtras);
        ParcelWriter.writeInt(out, 13, parcel.adType);
        ParcelWriter.writeStringList(out, 14, parcel.impressionUrls);
        ParcelWriter.writeBundle(out, 15, parcel.mediationExtras);
        ParcelWriter.writeBoolean(out, 16, parcel.manualImpressions);
        ParcelWriter.writeParcelable(out, 17, parcel.clientMessenger, flags);
        ParcelWriter.writeInt(out, 18, parcel.screenWidth);
        ParcelWriter.writeInt(out, 19, parcel.screenHeight);
        ParcelWriter.writeFloat(out, 20, parcel.density);
        ParcelWriter.writeString(out, 21, parcel.userAgent);
        // Ids jump from 21 to 25 here; the reader has no case for 22 to 24, so such ids fall to
        // its default skip.
        ParcelWriter.writeLong(out, 25, parcel.timestamp);
        ParcelWriter.writeString(out, 26, parcel.requestUuid);
        ParcelWriter.writeStringList(out, 27, parcel.trackingUrls);
        ParcelWriter.writeString(out, 28, parcel.sessionId);
        ParcelWriter.writeParcelable(out, 29, parcel.adConfig, flags);
        ParcelWriter.writeStringList(out, 30, parcel.clickUrls);
        ParcelWriter.writeLong(out, 31, parcel.expirationTime);
        ParcelWriter.writeParcelable(out, 32, parcel.appSettings, flags);
        ParcelWriter.writeString(out, 33, parcel.mediationName);
        ParcelWriter.writeFloat(out, 34, parcel.scale);
        ParcelWriter.writeInt(out, 35, parcel.adWidth);
        ParcelWriter.writeInt(out, 36, parcel.adHeight);
        ParcelWriter.writeBoolean(out, 37, parcel.allowLocation);
        ParcelWriter.writeBoolean(out, 38, parcel.debugMode);
        ParcelWriter.writeString(out, 39, parcel.videoUrl);
        ParcelWriter.writeBoolean(out, 40, parcel.enableGps);
        ParcelWriter.writeString(out, 41, parcel.brand);
        ParcelWriter.writeBoolean(out, 42, parcel.isFullScreen);
        ParcelWriter.writeInt(out, 43, parcel.rotation);
        ParcelWriter.writeBundle(out, 44, parcel.serverParameters);
        ParcelWriter.writeString(out, 45, parcel.serverLabel);

        ParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as AdResponseParcel[] so arrays built by the platform hold the right element type;
        // every entry starts null.
        return new AdResponseParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel p) {
        // length serves as the end position of this object's fields: the loop reads while
        // dataPosition is below it, and the check after the loop requires landing on it exactly.
        int length = ParcelReader.readHeader(p);

        // Each local starts at the Java default (0, 0L, 0.0F, false or null), which is the value
        // the parcel gets for any id absent from the stream.
        int versionCode = 0;
        Bundle extras = null;
        AdRequestInfo requestInfo = null;
        AdSizeInfo adSize = null;
        String adUnitId = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        String cookieString = null;
        String hostName = null;
        String pageUrl = null;
        AdSlotInfo adSlot = null;
        Bundle appExtra = null;
        int adType = 0;
        ArrayList<String> impressions = null;
        Bundle mediationExtras = null;
        boolean manual = false;
        Messenger clientMessenger = null;
        int sWidth = 0;
        int sHeight = 0;
        float density = 0.0F;
        String userAgent = null;
        long timestamp = 0L;
        String requestId = null;
        ArrayList<String> trackingUrls = null;
        String sessionId = null;
        AdConfig adConfig = null;
        ArrayList<String> clicks = null;
        long expTime = 0L;
        AppSettings appSettings = null;
        String mediationName = null;
        float scale = 0.0F;
        boolean enableGps = false;
        int adWidth = 0;
        int adHeight = 0;
        boolean allowLocation = false;
        boolean debugMode = false;
        String videoUrl = null;
        String brand = null;
        boolean isFullScreen = false;
        int rotation = 0;
        Bundle serverParameters = null;
        String serverLabel = null;

        // Fields may come in any order; if an id appears twice, the later value overwrites the
        // earlier one.
        while (p.dataPosition() < length) {
            // Despite its name, parcel holds the field header int, not a Parcel; the full int goes
            // to each ParcelReader call, which reads that field's value and advances the position.
            int parcel = p.readInt();
            // Only the low 16 bits select the field id; for example, a header whose low 16 bits
            // are 13 lands in case 13 and sets adType.
            switch ('\uffff' & parcel) {
                case 1:
                    versionCode = ParcelReader.readInt(p, parcel);
                    break;
                case 2:
                    extras = ParcelReader.readBundle(p, parcel);
                    break;
                case 3:
                    requestInfo = ParcelReader.readParcelable(p, parcel, AdRequestInfo.CREATOR);
                    break;
                case 4:
                    adSize = ParcelReader.readParcelable(p, parcel, AdSizeInfo.CREATOR);
                    break;
                case 5:
                    adUnitId = ParcelReader.readString(p, parcel);
                    break;
                case 6:
                    applicationInfo = ParcelReader.readParcelable(p, parcel, ApplicationInfo.CREATOR);
                    break;
                case 7:
                    packageInfo = ParcelReader.readParcelable(p, parcel, PackageInfo.CREATOR);
                    break;
                case 8:
                    cookieString = ParcelReader.readString(p, parcel);
                    break;
                case 9:
                    hostName = ParcelReader.readString(p, parcel);
                    break;
                case 10:
                    pageUrl = ParcelReader.readString(p, parcel);
                    break;
                case 11:
                    adSlot = ParcelReader.readParcelable(p, parcel, AdSlotInfo.CREATOR);
                    break;
                case 12:
                    appExtra = ParcelReader.readBundle(p, parcel);
                    break;
                case 13:
                    adType = ParcelReader.readInt(p, parcel);
                    break;
                case 14:
                    impressions = ParcelReader.readStringList(p, parcel);
                    break;
                case 15:
                    mediationExtras = ParcelReader.readBundle(p, parcel);
                    break;
                case 16:
                    manual = ParcelReader.readBoolean(p, parcel);
                    break;
                case 17:
                    clientMessenger = ParcelReader.readParcelable(p, parcel, Messenger.CREATOR);
                    break;
                case 18:
                    sWidth = ParcelReader.readInt(p, parcel);
                    break;
                case 19:
                    sHeight = ParcelReader.readInt(p, parcel);
                    break;
                case 20:
                    density = ParcelReader.readFloat(p, parcel);
                    break;
                case 21:
                    userAgent = ParcelReader.readString(p, parcel);
                    break;
                case 25:
                    timestamp = ParcelReader.readLong(p, parcel);
                    break;
                case 26:
                    requestId = ParcelReader.readString(p, parcel);
                    break;
                case 27:
                    trackingUrls = ParcelReader.readStringList(p, parcel);
                    break;
                case 28:
                    sessionId = ParcelReader.readString(p, parcel);
                    break;
                case 29:
                    adConfig = ParcelReader.readParcelable(p, parcel, AdConfig.CREATOR);
                    break;
                case 30:
                    clicks = ParcelReader.readStringList(p, parcel);
                    break;
                case 31:
                    expTime = ParcelReader.readLong(p, parcel);
                    break;
                case 32:
                    appSettings = ParcelReader.readParcelable(p, parcel, AppSettings.CREATOR);
                    break;
                case 33:
                    mediationName = ParcelReader.readString(p, parcel);
                    break;
                case 34:
                    scale = ParcelReader.readFloat(p, parcel);
                    break;
                case 35:
                    adWidth = ParcelReader.readInt(p, parcel);
                    break;
                case 36:
                    adHeight = ParcelReader.readInt(p, parcel);
                    break;
                case 37:
                    allowLocation = ParcelReader.readBoolean(p, parcel);
                    break;
                case 38:
                    debugMode = ParcelReader.readBoolean(p, parcel);
                    break;
                case 39:
                    videoUrl = ParcelReader.readString(p, parcel);
                    break;
                case 40:
                    enableGps = ParcelReader.readBoolean(p, parcel);
                    break;
                case 41:
                    brand = ParcelReader.readString(p, parcel);
                    break;
                case 42:
                    isFullScreen = ParcelReader.readBoolean(p, parcel);
                    break;
                case 43:
                    rotation = ParcelReader.readInt(p, parcel);
                    break;
                case 44:
                    serverParameters = ParcelReader.readBundle(p, parcel);
                    break;
                case 45:
                    serverLabel = ParcelReader.readString(p, parcel);
                    break;
                default:
                    // Ids with no case, including 22 to 24, 0 and any above 45, are skipped, so
                    // data from a writer with extra fields still reads.
                    ParcelReader.skipUnknownField(p, parcel);
            }
        }
        // The loop stops as soon as the position reaches or passes length, so this catches a last
        // field that ran past the end, e.g. length 200 with the position at 204 after the final
        // read.
        if (p.dataPosition() != length) {
            throw new ParcelReader.ReadException("Overread allowed size end=" + length, p);
        }
        // Argument order follows the AdResponseParcel constructor, not the id order: enableGps (id
        // 40) sits between scale and adWidth.
        return new AdResponseParcel(versionCode, extras, requestInfo, adSize, adUnitId, applicationInfo, packageInfo, cookieString, hostName, pageUrl, adSlot, appExtra, adType, impressions, mediationExtras, manual, clientMessenger, sWidth, sHeight, density, userAgent, timestamp, requestId, trackingUrls, sessionId, adConfig, clicks, expTime, appSettings, mediationName, scale, enableGps, adWidth, adHeight, allowLocation, debugMode, videoUrl, brand, isFullScreen, rotation, serverParameters, serverLabel);
    }
}
