package app.hilt;

/**
 * Receives a SplashFragment once, when BaseHiltFragmentAlt first attaches.
 */
public interface ComponentRegistrar {

    void register(SplashFragment fragment);
}
