package Z;

import android.view.View;

import com.hnsy.zgxqqfds.mi.R;
import com.obvavo.cocosplayer.component.GameV2Activity;

/** The float menu's items on the game screen (kind 1): the privacy policy and the user agreement. */
public final class FloatMenuClickListener implements View.OnClickListener {
    public final int kind;

    public FloatMenuClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        GameV2Activity activity = (GameV2Activity) view.getContext();
        if (view.getId() == R.id.float_menu_privacy) {
            activity.showPrivacyPolicyPage();
        } else if (view.getId() == R.id.float_menu_agreement) {
            activity.showUserAgreementPage();
        }
    }
}
