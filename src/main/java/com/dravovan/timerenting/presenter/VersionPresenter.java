/*
 * Asks VersionModel for the latest version of the channel the view reports, then passes the whole
 * reply or an error text back to the view. No progress indicator is shown, so the check can run
 * quietly in the background.
 */
package com.dravovan.timerenting.presenter;

import com.dravovan.timerenting.contract.VersionContract;
import com.dravovan.timerenting.http.base.OnHttpCallBack;
import com.dravovan.timerenting.model.VersionInfo;
import com.dravovan.timerenting.model.VersionModel;

/**
 * Presenter for the version check: asks for the latest version of the app's channel.
 */
public class VersionPresenter implements VersionContract.IVersionPresenter {

    private VersionContract.IVersionView mVersionView;
    private VersionContract.IVersionModel mVersionModel;

    /**
     * The model is created here, so the view needs only to provide getChannel and the two display
     * methods.
     */
    public VersionPresenter(VersionContract.IVersionView mVersionView) {
        this.mVersionView = mVersionView;
        mVersionModel = new VersionModel();
    }

    /**
     * The channel is read from the view at call time, so a change in the view's channel applies to
     * the next check.
     */
    @Override
    public void getVersion() {
        mVersionModel.getVersion(mVersionView.getChannel(), new OnHttpCallBack<VersionInfo>() {
            @Override
            public void onSuccessful(VersionInfo versionInfo) {
                mVersionView.showVersion(versionInfo);
            }

            @Override
            public void onFaild(String errorMsg) {
                mVersionView.showErrorMsg(errorMsg);
            }
        });
    }
}
