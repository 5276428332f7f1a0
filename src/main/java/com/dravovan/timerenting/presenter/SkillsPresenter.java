/*
 * Lets the user list and choose skills through a SkillsModel created in the constructor.
 * getAllSkills fetches the options with the view's token and shows them; selectSkills sends the
 * view's skill string and, on success, shows the server's message and then moves on with
 * toNewPage. Both requests show progress first and clear it in each callback outcome.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.SkillsContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.SkillInfo;
import com.dravovan.timerenting.model.mine.SkillsModel;

public class SkillsPresenter implements SkillsContract.ISkillsPresenter {

    private SkillsContract.ISkillsView mSkillsView;
    private SkillsContract.ISkillsModel mSkillsModel;

    public SkillsPresenter(SkillsContract.ISkillsView mSkillsView) {
        this.mSkillsView = mSkillsView;
        mSkillsModel = new SkillsModel();
    }

    @Override
    public void getAllSkills() {
        mSkillsView.showProgress();
        mSkillsModel.getAllSkills(mSkillsView.getToken(), new OnHttpCallBack<SkillInfo>() {
            @Override
            public void onSuccessful(SkillInfo skillInfo) {
                mSkillsView.hideProgress();
                mSkillsView.showSkills(skillInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mSkillsView.hideProgress();
                mSkillsView.showError(errorMsg);
            }
        });
    }

    @Override
    public void selectSkills() {
        mSkillsView.showProgress();
        // The view's skill string is passed through as it stands; this presenter does not build or
        // check it.
        mSkillsModel.selectSkills(mSkillsView.getToken(), mSkillsView.getSkillstr(), new OnHttpCallBack<CommonEmptyInfo>() {
            @Override
            public void onSuccessful(CommonEmptyInfo commonEmptyInfo) {
                mSkillsView.hideProgress();
                // The message shown comes from the response itself, and toNewPage runs only after
                // a successful save, never on failure.
                mSkillsView.showInfo(commonEmptyInfo.getMessage());
                mSkillsView.toNewPage();
            }

            @Override
            public void onFaild(String errorMsg) {
                mSkillsView.hideProgress();
                mSkillsView.showError(errorMsg);
            }
        });
    }
}
