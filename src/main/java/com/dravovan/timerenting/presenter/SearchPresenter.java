/*
 * Serves the search screen with two independent requests to a SearchModel created in the
 * constructor: getHotSearch sends only the view's location, while search sends the token and the
 * typed search string. Both show progress first and hide it in either callback outcome, then route
 * the result to showHot or showResult, or the message to showErrorMsg.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.SearchContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.search.HotSearchInfo;
import com.dravovan.timerenting.model.search.SearchModel;
import com.dravovan.timerenting.model.search.SearchResultInfo;

public class SearchPresenter implements SearchContract.ISearchPresenter {

    private SearchContract.ISearchView mSearchView;
    private SearchContract.ISearchModel mSearchlModel;

    public SearchPresenter(SearchContract.ISearchView mSearchView) {
        this.mSearchView = mSearchView;
        mSearchlModel = new SearchModel();
    }

    @Override
    public void getHotSearch() {
        mSearchView.showProgress();
        // No token is passed here, unlike search, so hot searches depend only on the location.
        mSearchlModel.getHotSearch(mSearchView.getLocation(), new OnHttpCallBack<HotSearchInfo>() {
            @Override
            public void onSuccessful(HotSearchInfo info) {
                mSearchView.hideProgress();
                mSearchView.showHot(info);
            }

            @Override
            public void onFaild(String errorMsg) {
                mSearchView.hideProgress();
                mSearchView.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void search() {
        mSearchView.showProgress();
        // Results go to showResult; a failure takes the same showErrorMsg path as getHotSearch.
        mSearchlModel.search(mSearchView.getToken(), mSearchView.getSearchStr(), new OnHttpCallBack<SearchResultInfo>() {
            @Override
            public void onSuccessful(SearchResultInfo info) {
                mSearchView.hideProgress();
                mSearchView.showResult(info);
            }

            @Override
            public void onFaild(String errorMsg) {
                mSearchView.hideProgress();
                mSearchView.showErrorMsg(errorMsg);
            }
        });
    }
}
