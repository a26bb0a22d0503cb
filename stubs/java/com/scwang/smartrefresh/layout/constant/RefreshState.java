// Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout.constant).
package com.scwang.smartrefresh.layout.constant;

/**
 * The real enum has many more states.
 */
public enum RefreshState {
    None, Refreshing, Loading
}
