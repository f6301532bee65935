package com.didi.greatwall.protocol;

/** A component that also follows the flow's resume, pause and stop. */
public abstract class AbsComponent implements Component {

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
