package com.nk.milihui.ToolsSet;

import com.nk.milihui.ToolsSet.selector.engine.PictureSelectorEngine;

/**
 * The application's picture selector engine (EnjoyshopApplication.getPictureSelectorEngine).
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {
}
