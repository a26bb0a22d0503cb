// Stand-in for Banner's Transformer (com.youth.banner.Transformer): page animation names; the stand-in slides plainly.
package com.youth.banner;

public enum Transformer {
    /**
     * The real enum has many more.
     */
    DepthPage
}
