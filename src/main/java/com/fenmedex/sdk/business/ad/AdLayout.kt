package com.fenmedex.sdk.business.ad

/**
 * 广告在屏幕上的布局。
 */
object AdLayout {
    /**
     * 横幅贴在屏幕的上边或下边。
     */
    enum class AdPosition { TOP, BOTTOM }
}
