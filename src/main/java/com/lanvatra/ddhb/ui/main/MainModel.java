/*
 * Model for the main screen; it adds nothing to the IModel contract.
 */
package com.lanvatra.ddhb.ui.main;

public class MainModel implements MainContract.IModel {


}
