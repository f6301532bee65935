package com.didi.map.lib.activity;

public interface IDolphinActivity {
}
