package app.asset;

public interface OnActionSelectedListener {
    /**
     * Callback that receives the AccountOnLayerFragment where the action was selected.
     */
    void onActionSelected(AccountOnLayerFragment fragment);
}
