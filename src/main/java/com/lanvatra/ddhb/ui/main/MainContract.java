/*
 * Declares the model, view and presenter types that link MainActivity, MainModel and
 * MainPresenter. All three are empty and add nothing to their base types.
 */
package com.lanvatra.ddhb.ui.main;

import com.lanvatra.ddhb.base.BasePresenter;
import com.lanvatra.ddhb.base.IBaseModel;
import com.lanvatra.ddhb.base.IBaseView;

public interface MainContract {

    interface IModel extends IBaseModel {

    }

    interface IView extends IBaseView {

    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {

    }

}
