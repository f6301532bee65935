package com.didi.map.setting.sdk.widget.SegmentedControlWidget;

public class SegmentedControlView {
}
