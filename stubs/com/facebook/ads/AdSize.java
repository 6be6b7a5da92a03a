// Stand-in for the Facebook Audience Network SDK's AdSize: c is the 50 dp high banner.
package com.facebook.ads;

public class AdSize {

    public static final AdSize c = new AdSize();
}
