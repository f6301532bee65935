package com.didi.peizhen.base.common;

/**
 * Description:
 * 项目的域名配置类
 */

public class UrlConfig {

    //根据经纬度查询所在城市
    public static final String GET_CITY_BY_LOC_METHOD = "lj.i.getCityByLoc";

    //获取城市列表
    public static final String CITY_LIST_METHOD = "lj.i.d.cityList";

    /**
     * A full HTTPS address used as-is, unlike the method-name constants above.
     */
    public static final String OSIM_FIND_ALL_URL = "https://env.example/zuul/env/api/v1/sims/envs/daijia/osim/findAll";

    /**
     * Web pages of the front end.
     */
    public interface APIFront {
        // Opens what a scanned code points to; the scanner adds jumpto, did, token and cityId.
        String QRCODE_URL = "https://page.example/driver-biz/qrcode-jump/index.html";
    }
}
