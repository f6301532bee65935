package com.didi.map.element.card;

/** The page a map-flow card is shown on, as its events report it. */
public class MapFlowSceneParam {
    public String entrancePageId;
    public String pageId;
    /** The scene shows invalid recommended points too (the station card then reports their exposure). */
    public boolean showInvalidPoi;
    public SceneInfo sceneInfo;

    /** Who the scene is for. */
    public static class SceneInfo {
        private final String phoneNum;

        public SceneInfo(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getPhoneNum() {
            return phoneNum;
        }
    }
}
