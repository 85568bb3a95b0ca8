/*
 * Empty class used as the type argument of the WrapperMvpActivity subclasses.
 */
package com.ixneren.ixneren.basic;

public class CommonPresenter {
}
