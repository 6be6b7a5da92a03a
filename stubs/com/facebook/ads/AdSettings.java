// Stand-in for the Facebook Audience Network SDK's AdSettings: addTestDevice names a test device. No ad is
// ever served, so there is nothing to mark as test traffic.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String testDevice) {
    }
}
