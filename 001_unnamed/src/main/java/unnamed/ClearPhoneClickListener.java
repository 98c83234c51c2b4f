/*
 * Click listener that empties the phone number field of its PhoneValidateView each time that field
 * is tapped.
 */
package unnamed;

import android.view.View;

// 点击手机号码输入框自动清空原有内容
class ClearPhoneClickListener implements View.OnClickListener {

    final PhoneValidateView owner;

    ClearPhoneClickListener(PhoneValidateView phonevalidateview) {

        owner = phonevalidateview;

    }

    @Override
    public void onClick(View view) {

        owner.phoneEdit.setText("");

    }
}
