/*
 * Defines three priority levels, declared from highest to lowest.
 */
package com.project.my.study.student.enums;

public enum Priority {
    /**
     * HIGH：优先级较高
     * NORMAL：普通
     * LOW：优先级较低
     */
    HIGH,
    NORMAL,
    LOW
}
