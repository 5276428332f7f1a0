/*
 * Drives an all-category screen. getAllCategory shows progress and asks an AllCategoryModel,
 * created in the constructor, for the category data. The result comes back through an
 * OnHttpCallBack that hides progress and then hands the data to showData or the error text to
 * showErrorMsg.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.AllCategoryContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.home.AllCategoryInfo;
import com.dravovan.timerenting.model.home.AllCategoryModel;

public class AllCategoryPresenter implements AllCategoryContract.IAllCategoryPresenter{

    private AllCategoryContract.IAllCategoryView mAllCategoryView;
    private AllCategoryContract.IAllCategoryModel mAllCategorylModel;

    public AllCategoryPresenter(AllCategoryContract.IAllCategoryView view) {
        this.mAllCategoryView = view;
        mAllCategorylModel = new AllCategoryModel();
    }

    @Override
    public void getAllCategory() {
        // Progress is shown before the request and hidden in both callback branches, so every
        // finished request clears it.
        mAllCategoryView.showProgress();
        mAllCategorylModel.getAllCategory(new OnHttpCallBack<AllCategoryInfo>() {
            @Override
            public void onSuccessful(AllCategoryInfo allCategoryInfo) {
                mAllCategoryView.hideProgress();
                mAllCategoryView.showData(allCategoryInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mAllCategoryView.hideProgress();
                mAllCategoryView.showErrorMsg(errorMsg);
            }
        });
    }
}
