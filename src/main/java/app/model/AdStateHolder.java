package app.model;

import com.facebook.ads.InterstitialAd;

/**
 * The interstitial shared between screens for as long as the app runs: the one loaded last, and
 * the count of web page openings since one was shown.
 */
public class AdStateHolder {
    public static final AdStateHolder instance = new AdStateHolder();

    public InterstitialAd interstitialAd;
    public int status;
    public int counter = 1;
}
