/*
 * Callback taking a position and a boolean; SortDetailFragment relays these from its header
 * decoration.
 */
package com.dravovan.timerenting.ui.activity.home.category;

public interface CheckListener {

    void check(int position, boolean isScroll);
}
