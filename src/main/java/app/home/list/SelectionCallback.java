/*
 * Declares one callback that receives an IncreaseRankFragment instance.
 */
package app.home.list;

public interface SelectionCallback {
  void injectIncreaseRankFragment(IncreaseRankFragment fragment);
}
