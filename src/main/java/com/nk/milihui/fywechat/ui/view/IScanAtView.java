/*
 * Empty view contract for the scan screen, declaring no methods to implement.
 */
package com.nk.milihui.fywechat.ui.view;

public interface IScanAtView {

}
