// Stand-in for the ad network's SDK (com.facebook.ads): marker type for every ad object.
package com.facebook.ads;

public interface Ad {
}
