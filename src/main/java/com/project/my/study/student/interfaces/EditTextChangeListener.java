/*
 * Reports, after an edit, whether every watched field has text.
 */
package com.project.my.study.student.interfaces;

public interface EditTextChangeListener {
    void allHasContent(boolean b);
}
