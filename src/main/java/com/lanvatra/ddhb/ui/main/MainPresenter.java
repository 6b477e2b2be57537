/*
 * Presenter for MainActivity; it adds nothing to the abstract main-screen presenter.
 */
package com.lanvatra.ddhb.ui.main;

public class MainPresenter extends MainContract.AbstractPresenter {

}
