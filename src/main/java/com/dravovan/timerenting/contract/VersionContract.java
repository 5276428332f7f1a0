package com.dravovan.timerenting.contract;

import android.icu.util.VersionInfo;

import com.dravovan.timerenting.http.base.OnHttpCallBack;

/**
 * Version check contract keyed by distribution channel.
 */
public class VersionContract {

    public interface IVersionModel{
        /**
         * The result type is android.icu.util.VersionInfo, a platform class, not an app model.
         */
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
