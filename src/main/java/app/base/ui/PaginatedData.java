/*
 * Describes a page of results as its items plus a Pagination value.
 */
package app.base.ui;

import java.util.List;

import org.meltanor.wallet.network.data.Pagination;

public interface PaginatedData<ITEM> {
    List<ITEM> getData();

    Pagination getPagination();
}
