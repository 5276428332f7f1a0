/*
 * Defines the view, model and presenter roles for loading every category: the no-argument model
 * call hands an AllCategoryInfo to a callback, and the view displays it through showData.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.AllCategoryInfo;

public class AllCategoryContract {

    public interface IAllCategoryView{
        void showProgress();

        void hideProgress();

        void showInfo(String info);

        void showData(AllCategoryInfo allCategoryInfo);

        void showErrorMsg(String errorMsg);
    }

    public interface IAllCategoryModel{
        void getAllCategory(OnHttpCallBack<AllCategoryInfo> onHttpCallBack);
    }

    public interface IAllCategoryPresenter{
        void getAllCategory();
    }
}
