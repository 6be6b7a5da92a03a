// Stand-in for the StartApp SDK's Ad (com.startapp.android.publish.adsCommon.Ad): any ad object.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
