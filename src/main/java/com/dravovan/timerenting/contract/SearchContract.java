/*
 * Declares the search screen's model, presenter and view. The model offers a hot-search lookup and
 * a text search, and each answers through an OnHttpCallBack. The view shows either result and
 * supplies the inputs for the argument-free presenter methods.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.search.HotSearchInfo;
import com.dravovan.timerenting.model.search.SearchResultInfo;

public class SearchContract {

    public interface ISearchModel{
        void getHotSearch(String location, OnHttpCallBack<HotSearchInfo>hotSearchInfoOnHttpCallBack);
        /**
         * Unlike getHotSearch, this call takes the token and the search string, not the location.
         */
        void search(String token,String str, OnHttpCallBack<SearchResultInfo>searchResultInfoOnHttpCallBack);
    }

    public interface ISearchPresenter{
        void getHotSearch();
        void search();
    }

    public interface ISearchView{
        void showHot(HotSearchInfo hotSearchInfo);
        void showResult(SearchResultInfo searchResultInfo);
        void showProgress();
        void hideProgress();
        String getSearchStr();
        /**
         * The location is all that getHotSearch sends.
         */
        String getLocation();
        String getToken();
        void showErrorMsg(String msg);
        void showInfo(String msg);
    }

}
