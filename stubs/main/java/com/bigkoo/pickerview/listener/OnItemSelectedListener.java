// Stand-in for Android-PickerView's OnItemSelectedListener (the library is not on a registry); not the real library.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
