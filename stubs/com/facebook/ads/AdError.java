// Stand-in for the Facebook Audience Network SDK's AdError: why a load failed (only "no fill" here).
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();
}
