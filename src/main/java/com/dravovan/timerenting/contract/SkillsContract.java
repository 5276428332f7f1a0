/*
 * Declares the skills screen's model, presenter and view. The model loads every skill for a token
 * and saves a selection, which is passed as one string that the view exposes through getSkillstr.
 * The save reports a CommonEmptyInfo, and the view offers toNewPage besides its info and error
 * hooks.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.CommonEmptyInfo;
import com.dravovan.timerenting.model.mine.SkillInfo;

public class SkillsContract {

    public interface ISkillsModel{
        void getAllSkills(String token, OnHttpCallBack<SkillInfo> skillInfoOnHttpCallBack);
        void selectSkills(String token,String str, OnHttpCallBack<CommonEmptyInfo> commonEmptyInfoOnHttpCallBack);
    }

    public interface ISkillsPresenter{
        void getAllSkills();
        void selectSkills();
    }

    public interface ISkillsView{
        String getToken();
        String getSkillstr();
        void showSkills(SkillInfo skillInfo);
        void showProgress();
        void hideProgress();
        void showInfo(String res);
        void toNewPage();
        void showError(String msg);
    }
}
