/*
 * Sort order choices, with NONE as a third value beside the two directions.
 */
package app.quotes.list;

public enum SortDirection {
    ASCEND,
    DESCEND,
    NONE;
}
