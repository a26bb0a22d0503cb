// Stand-in for the pickerview library's simple city select listener.
package com.airsaid.pickerviewlibrary.listener;

public abstract class OnSimpleCitySelectListener implements OnCitySelectListener {
}
