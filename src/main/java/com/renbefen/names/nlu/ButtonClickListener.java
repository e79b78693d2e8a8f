/*
 * Callback carrying the adapter position of a tapped row button to the list's owner.
 */
package com.renbefen.names.nlu;

public interface ButtonClickListener {
    void OnButtonClicked(int position);
}
