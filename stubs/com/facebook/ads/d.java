// Stand-in for the Facebook Audience Network SDK's settings class: a(..) names a test device. No ad is
// ever served, so there is nothing to mark as test traffic.
package com.facebook.ads;

public class d {

    public static void a(String testDevice) {
    }
}
