package com.dravovan.timerenting.ui.activity.mine;

import com.dravovan.timerenting.model.mine.UpdatePersonInfo;

/**
 * Edits the signature given in the "data" extra, saves it and returns it with result code 200.
 */
public class PersonSetSignatureActivity extends PersonSetNameActivity {

    @Override
    public void initData() {
        // super runs first and sets the nickname title and hint, which these lines then override.
        super.initData();
        tvTitle.setText("个性签名");
        etContent.setHint("请输入个性签名");
        etContent.setMinLines(3);
    }

    @Override
    public UpdatePersonInfo.DataBean getData() {
        // The signature goes in the fourth field and all the others are empty.
        return new UpdatePersonInfo.DataBean("", "", "", getText(), "", "", "", "", "");
    }
}
