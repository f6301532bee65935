package com.didi.map.lib.activity;

/** Marks the landscape (HaiTun) screens. */
public interface IDolphinActivity {
}
