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
}
