package app.asset;

public interface AddTokenFragmentInjector {
    /**
     * Implemented by the injection component to fill AddTokenFragment's fields.
     */
    void inject(AddTokenFragment fragment);
}
