package com.didi.map.hawaii;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the wrong parameters the shared-route driver was given, per call, so they can be read
 * back when a route goes wrong.
 */
public final class NavUserDataManager {

    /** The driver calls whose parameters are collected. */
    public enum SctxDriverParam {
        init, setStartEnd, start, pause4Navi, resume4Sctx, startSctxNavi
    }

    private static final NavUserDataManager INSTANCE = new NavUserDataManager();

    private final Map<SctxDriverParam, List<String>> driverParams = new EnumMap<>(SctxDriverParam.class);

    private NavUserDataManager() {
    }

    public static NavUserDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void accumulateSctxDriverParam(SctxDriverParam param, String detail) {
        List<String> list = driverParams.get(param);
        if (list == null) {
            list = new ArrayList<>();
            driverParams.put(param, list);
        }
        list.add(detail);
    }

    public synchronized List<String> getSctxDriverParams(SctxDriverParam param) {
        List<String> list = driverParams.get(param);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }
}
