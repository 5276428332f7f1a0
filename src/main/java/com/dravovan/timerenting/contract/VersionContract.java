/*
 * Declares a version check: the model takes a channel string supplied by the view and returns a
 * VersionInfo for showVersion, and the view has no progress hooks.
 */
package com.dravovan.timerenting.contract;

import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.VersionInfo;

public class VersionContract {

    public interface IVersionModel{
        void getVersion(String channel,OnHttpCallBack<VersionInfo>versionInfoOnHttpCallBack);
    }

    public interface IVersionPresenter{
        void getVersion();
    }

    public interface IVersionView{
        String getChannel();
        void showVersion(VersionInfo versionInfo);
        void showErrorMsg(String msg);
    }

}
