/*
 * Declares the tag-preference screen's model, presenter and view. The model loads all tags for a
 * token and saves a choice that is sent as a single string, which the view provides through
 * getTagStr. The save answers with a CommonEmptyInfo, and the view can also move on through
 * toNewPage.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.TagInfo;

public class TagsLikeContract {

    public interface ITagsLikeModel{
        void getAllTags(String token, OnHttpCallBack<TagInfo> tagInfoOnHttpCallBack);
        void selectTags(String token,String str, OnHttpCallBack<CommonEmptyInfo> commonEmptyInfoOnHttpCallBack);
    }

    public interface ITagsLikePresenter{
        void getAllTags();
        void selectTags();
    }

    public interface ITagsLikeView{
        String getToken();
        String getTagStr();
        void showTags(TagInfo tagInfo);
        void showProgress();
        void hideProgress();
        void showInfo(String res);
        void toNewPage();
        void showError(String msg);
    }
}
