/*
 * Prepends a stylesheet and also adds an inline style to every img tag, matched
 * case-insensitively. Null input yields an empty string.
 */
package com.project.my.study.student.view;

/**
 * Makes HTML content fit the screen width: images scale down to the page width.
 */
public class HTMLFormat {

    public static String getNewContent(String html) {
        if (html == null) {
            return "";
        }
        return "<style>img{max-width:100% !important;height:auto !important;}</style>"
                + html.replaceAll("(?i)<img", "<img style=\"max-width:100%;height:auto\"");
    }
}
