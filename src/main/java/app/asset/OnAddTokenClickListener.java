package app.asset;

public interface OnAddTokenClickListener {
    /**
     * Callback that receives the AddTokenFragment where add was tapped.
     */
    void onAddTokenClicked(AddTokenFragment fragment);
}
