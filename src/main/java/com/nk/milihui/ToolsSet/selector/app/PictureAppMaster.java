package com.nk.milihui.ToolsSet.selector.app;

/**
 * Holds the application (IApp) for the picture selector; the application hands itself over at
 * start.
 */
public class PictureAppMaster {
    private static final PictureAppMaster instance = new PictureAppMaster();
    private IApp app;

    public static PictureAppMaster getInstance() {
        return instance;
    }

    public void setApp(IApp app) {
        this.app = app;
    }
}
