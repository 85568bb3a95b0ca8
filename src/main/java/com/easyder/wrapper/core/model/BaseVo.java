/*
 * Empty payload type passed to WrapperMvpActivity.showContentView.
 */
package com.easyder.wrapper.core.model;

public class BaseVo {
}
