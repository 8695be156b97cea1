/*
 * Empty model class; CirclePresenter creates one instance of it.
 */
package com.dranedor.cg.app.mvp.modle;

public class CircleModel {

}
