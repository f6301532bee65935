package com.didi.common.map.constant;

/** The languages map labels can be drawn in. */
public enum DiDiMapLanguage {
    CHINESE, ENGLISH
}
