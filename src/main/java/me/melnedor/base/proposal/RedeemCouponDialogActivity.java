/*
 * Code entry screen for coupon redemption. Send closes the screen and passes the typed text to the
 * static proposalView, which ProposalDetailsActivity.openRedeemDialog sets before starting it;
 * Cancel only closes the screen.
 */
package me.melnedor.base.proposal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.cbre.boulevard.R;

/**
 * Окно ввода кода, который приводит к выдаче купона
 * *Code input window that leads to a coupon*
 */
public class RedeemCouponDialogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static target that every instance shares and the last assignment replaces; it must be set
     * before Send is tapped.
     */
    public static ProposalMessageView proposalView;

    public EditText couponEditText;

    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_dialog);
        couponEditText = findViewById(R.id.coupon_dialog_text);
        Button send = findViewById(R.id.coupon_dialog_send);
        TextView cancel = findViewById(R.id.cancel);
        send.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.coupon_dialog_send:
                finish();
                // The raw text is passed unchecked; the receiver's showMessage parses it and
                // checks its range.
                proposalView.showMessage(couponEditText.getText().toString());
                break;
        }
    }
}
