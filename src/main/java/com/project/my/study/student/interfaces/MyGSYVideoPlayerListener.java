/*
 * Fired when the player's share control is tapped.
 */
package com.project.my.study.student.interfaces;

/** The player's share button was tapped. */
public interface MyGSYVideoPlayerListener {
    void ToShare();
}
