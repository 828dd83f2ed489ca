/*
 * Click callback taking an int argument and the clicked View.
 */
package app.dialog;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int i, View view);
}
