package app.ads.listener;

/**
 * Marks the adapter that carries a splash ad's events to the screen's listener.
 */
public interface SplashEventListener {
}
