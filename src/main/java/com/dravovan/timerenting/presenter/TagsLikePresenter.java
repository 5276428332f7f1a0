/*
 * Lists and saves liked tags: getAllTags fetches the tag options with the view's token and shows
 * them, and selectTags submits the view's tag string. A TagsLikeModel built in the constructor
 * does the work; every request shows progress first and hides it in both callback outcomes, and
 * errors go to showError.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.TagsLikeContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.TagInfo;
import com.dravovan.timerenting.model.mine.TagsLikeModel;

public class TagsLikePresenter implements TagsLikeContract.ITagsLikePresenter {

    private TagsLikeContract.ITagsLikeView mTagsLikeView;
    private TagsLikeContract.ITagsLikeModel mTagsLikeModel;

    public TagsLikePresenter(TagsLikeContract.ITagsLikeView mTagsLikeView) {
        this.mTagsLikeView = mTagsLikeView;
        mTagsLikeModel = new TagsLikeModel();
    }

    @Override
    public void getAllTags() {
        mTagsLikeView.showProgress();
        mTagsLikeModel.getAllTags(mTagsLikeView.getToken(), new OnHttpCallBack<TagInfo>() {
            @Override
            public void onSuccessful(TagInfo tagInfo) {
                mTagsLikeView.hideProgress();
                mTagsLikeView.showTags(tagInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mTagsLikeView.hideProgress();
                mTagsLikeView.showError(errorMsg);
            }
        });
    }

    @Override
    public void selectTags() {
        mTagsLikeView.showProgress();
        // The tag string is forwarded from the view as is; the presenter does no parsing or
        // checking of it.
        mTagsLikeModel.selectTags(mTagsLikeView.getToken(), mTagsLikeView.getTagStr(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mTagsLikeView.hideProgress();
                // On success the server's own message is shown before toNewPage advances; a
                // failure leaves the user on this page with the error.
                mTagsLikeView.showInfo(commonEmptyInfo.getMessage());
                mTagsLikeView.toNewPage();
            }

            @Override
            public void onFaild(String errorMsg) {
                mTagsLikeView.hideProgress();
                mTagsLikeView.showError(errorMsg);
            }
        });
    }
}
