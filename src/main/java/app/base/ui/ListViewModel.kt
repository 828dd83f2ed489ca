/*
 * Specializes BaseDataViewModel so that its data is a list of ITEM.
 */
package app.base.ui

abstract class ListViewModel<ITEM> : BaseDataViewModel<List<ITEM>>()
