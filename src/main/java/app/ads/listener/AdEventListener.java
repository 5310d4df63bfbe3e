/*
 * Callbacks an ad sends to the screen that shows it; onAdTick carries the milliseconds left on the
 * countdown.
 */
package app.ads.listener;

/**
 * What an ad tells the screen that shows it.
 */
public interface AdEventListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String error);

    void onAdTick(long millisUntilFinished);
}
