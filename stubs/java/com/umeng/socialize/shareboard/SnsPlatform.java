// Stand-in for the Umeng share board entry.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
