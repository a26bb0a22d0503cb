/*
 * Receives numeric ids for a selected place.
 */
package com.project.my.study.student.interfaces;

/** The chosen province, city and district ids. */
public interface MyOnCitySelectListener {
    void OnCitySelected(int province, int city, int district);
}
