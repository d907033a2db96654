package com.galrilix.acg.com.app;

/**
 * The presenter a PresenterActivity creates in init.
 */
public interface Presenter {
}
