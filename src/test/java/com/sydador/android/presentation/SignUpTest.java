package com.sydador.android.presentation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydador.android.TestSupport;
import com.sydador.android.presentation.view.ui.CustomEditText;
import com.sydador.android.presentation.view.activity.SignUpActivity;
import com.sydador.server.RestServer;
import com.tocaboca.sydador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void explore() {
        RestServer server = TestSupport.server();
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        TestSupport.await(() -> true);
        ((CustomEditText) a.findViewById(R.id.year)).setText("1985");
        a.findViewById(R.id.signup_arrow_btn).performClick();
        TestSupport.await(() -> a.findViewById(R.id.layout_email).getVisibility() == View.VISIBLE);
        ((CustomEditText) a.findViewById(R.id.email)).setText("new@family.example");
        a.findViewById(R.id.button_next_email).performClick();
        TestSupport.await(() -> a.findViewById(R.id.layout_username).getVisibility() == View.VISIBLE);
        ((CustomEditText) a.findViewById(R.id.username)).setText("newparent");
        a.findViewById(R.id.button_next_username).performClick();
        TestSupport.await(() -> a.findViewById(R.id.layout_password).getVisibility() == View.VISIBLE);
        ((CustomEditText) a.findViewById(R.id.password)).setText("secret1");
        ((CustomEditText) a.findViewById(R.id.confirm_password)).setText("secret1");
        a.findViewById(R.id.button_next_password).performClick();
        RecyclerView list = a.findViewById(R.id.pricing_options_recyclerview);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        System.out.println("payment visible " + a.findViewById(R.id.payment_cont).getVisibility());
        TestSupport.await(() -> a.findViewById(R.id.promo_edit_done).isEnabled());
        ((EditText) a.findViewById(R.id.promo_edittext)).setText("SPRING25");
        a.findViewById(R.id.promo_edit_done).performClick();
        TextView msg = a.findViewById(R.id.promo_msg);
        TestSupport.await(() -> msg.getText().length() > 0);
        System.out.println("promo msg " + msg.getText());
        list.measure(1000, 1000); list.layout(0, 0, 1000, 2000);
        System.out.println("children " + list.getChildCount());
        list.getChildAt(0).findViewById(R.id.pricing_option_bg).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> ShadowAlertDialog.getLatestDialog() != d);
        System.out.println("dialog " + ShadowAlertDialog.getLatestDialog());
    }
}
