// Stand-in for the pickerview library's city select listener.
package com.airsaid.pickerviewlibrary.listener;

public interface OnCitySelectListener {
    void onCitySelect(String str);
}
