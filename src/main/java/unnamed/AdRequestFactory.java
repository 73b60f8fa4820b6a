/*
 * Builds a new AdRequest on each call, registering the emulator and five fixed device ids as test
 * devices.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {
    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("DA3E7F6D50445AE1C23DEE78F751C041").addTestDevice("4F5C405CAAC00694D024732B23D673F8").addTestDevice("40E0329CD4A10BA6E597E4A5D39F1038").addTestDevice("B37D1F2B2493F35444F941B574B720F1").addTestDevice("5B9E76435B972B541EAF78F61FA9C834").build();
    }
}
