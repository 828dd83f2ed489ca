package app.quotes.list;

/**
 * Declaration order fixes ordinal(), so NONE stays last at 3.
 */
public enum QuotesSortField {
    TRADING_PAIR,
    LATEST_PRICE,
    /**
     * 24h涨跌
     */
    INCREASE_24H,
    NONE;

    // The names the quotes view model sorts by.
    public static final QuotesSortField VOLUME = TRADING_PAIR;
    public static final QuotesSortField PRICE = LATEST_PRICE;
    public static final QuotesSortField DIFF = INCREASE_24H;
}
