package com.nk.milihui.ToolsSet.selector.engine;

/**
 * The engine the application gives the picture selector (IApp.getPictureSelectorEngine).
 */
public interface PictureSelectorEngine {
}
