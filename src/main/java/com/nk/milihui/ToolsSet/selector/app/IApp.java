package com.nk.milihui.ToolsSet.selector.app;

import android.content.Context;

import com.nk.milihui.ToolsSet.selector.engine.PictureSelectorEngine;

/**
 * What the picture selector asks of the application (EnjoyshopApplication implements it).
 */
public interface IApp {
    Context getAppContext();

    PictureSelectorEngine getPictureSelectorEngine();
}
