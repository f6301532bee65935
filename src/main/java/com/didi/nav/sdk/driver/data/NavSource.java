/*
 * Maps each navigation entry source to the integer code that getValue returns. NONE and
 * PORTAL_TYPE_NAVIGATION both carry 7, so the code alone cannot tell them apart.
 */
package com.didi.nav.sdk.driver.data;

public enum NavSource {

    /**
     * 默认参数
     */
    NONE(7),

    /**
     * 热力图页面
     */
    HEAT(5),

    /**
     * 开发者自行调用
     */
    SELF(9),

    /**
     * 普通用车页面
     */
    NORMAL_NAV(2),

    CAR_POOL_NAV(4),

    DRAW(8),

    /**
     * H5界面调用
     */
    USE_BY_H5_PAGE(6),
    PORTAL_TYPE_NAVIGATION(7),

    /**
     * type特殊 未指定页面，其他来源的导航调用，会传值这个type
     */
    UNKNOWN(0);


    private final int value;

    private NavSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
