/*
 * Withdrawal form: it shows the available balance as a hint, loads the bound bank card through a
 * BankCardPresenter and, after the amount is validated and a password check passes, submits the
 * withdrawal. Control runs from onClick to PwdCheckActivity under request 1, then onActivityResult
 * with result 101 calls presenter.withdraw, and onCodeChanged with code 4007 opens the detail
 * screen on success or shows a failure dialog. Code 4002 fills the card details or switches the
 * form to adding a card. The amount typed at submit is kept in the money field so the later steps
 * reuse the same string.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.modules.my.model.BankCardDetailInfo;
import com.torritec.niuren.modules.my.model.BankCardPresenter;

import java.text.DecimalFormat;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout backButton;
    TextView titleText,bankNameText,tailText,nameText;
    RelativeLayout bankLayout,noCardLayout;
    EditText moneyEdit;
    Button finishButton;
    /**
     * The trimmed amount from the last finish-button press; onActivityResult and the 4007 success
     * branch both read it, so it must not change between submit and result.
     */
    private String money;
    ImageView bankLogo;
    BankCardPresenter presenter;
    /**
     * Same order as the detail screen's logo array; the bank-name switch in onCodeChanged picks
     * entries by fixed index.
     */
    private final int[] bankLogos = new int[]{R.drawable.b_gongshang,R.drawable.b_nongye,
    R.drawable.b_jianshe,R.drawable.b_zhongguo,R.drawable.b_youzheng,
    R.drawable.b_zhaoshang,R.drawable.b_jiaotong,R.drawable.b_pufa,
    R.drawable.b_guangfa,R.drawable.b_minsheng,R.drawable.b_pinan,
    R.drawable.b_guangda,R.drawable.b_xingye,R.drawable.b_zhongxin,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter=new BankCardPresenter();
        // The presenter is registered with the base class here so its code changes reach
        // onCodeChanged.
        setContentViewAndObserve(R.layout.my_withdrawal,presenter);
        initViews();
        loadData();
    }

    private void initViews() {
        bankLayout= ((RelativeLayout) findViewById(R.id.bankLayout));
        noCardLayout= ((RelativeLayout) findViewById(R.id.relativeLayout2));
        backButton= ((LinearLayout) findViewById(R.id.top_bar_bt_back));
        backButton.setOnClickListener(this);
        titleText= ((TextView) findViewById(R.id.top_bar_text_title));
        titleText.setText(R.string.personal_withdrawal);
        moneyEdit= ((EditText) findViewById(R.id.money_edit));
        moneyEdit.setOnClickListener(this);
        new DateUtils().setEditText(moneyEdit);
        finishButton= ((Button) findViewById(R.id.finish_but));
        finishButton.setOnClickListener(this);
        bankLogo= ((ImageView) findViewById(R.id.bank_logo_image));
        bankNameText= ((TextView) findViewById(R.id.bank_name_text));
        tailText= ((TextView) findViewById(R.id.tail_text));
        nameText= ((TextView) findViewById(R.id.name_text));
        // Groups thousands and shows up to two decimals, dropping trailing zeros: 123456 cents
        // gives ￥1,234.56 and 100000 cents gives ￥1,000.
        DecimalFormat decimalFormat=new DecimalFormat("￥###,###.##");
        // Account and freeze are in cents; the hint shows account minus freeze, and zero or less
        // shows a fixed ￥0.00.
        if(App.getInstance().getCurrentUser().getAccount()-(App.getInstance().getCurrentUser().getFreeze())<=0){
            moneyEdit.setHint(getResources().getString(R.string.last_account)+"￥0.00");
        }else{
            // Casting to double before dividing by 100 keeps the cents that integer division would
            // drop.
            String account=decimalFormat.format(((double)App.getInstance().getCurrentUser().getAccount()-App.getInstance().getCurrentUser().getFreeze())/100);
            moneyEdit.setHint(getResources().getString(R.string.last_account)+String.valueOf(account));
        }
    }

    private void loadData() {
        presenter.loadBankCard();
    }

    @Override
    public void onCodeChanged(int code){
        super.onCodeChanged(code);
        switch (code){
            case 4002:
                BankCardDetailInfo info=presenter.getBankCardInfo();
                // A nonzero result code leaves both card layouts and the button unchanged.
                if(info.code==0){
                    // An empty card number means no bound card: both card layouts are hidden and
                    // the finish button is turned into an add-card button.
                    if(StringUtil.isEmpty(info.getBankCard().getCardNumber())){
                        bankLayout.setVisibility(View.GONE);
                        noCardLayout.setVisibility(View.GONE);
                        finishButton.setText(R.string.add_card);
                        // Replaces this activity as the button's click listener, so the amount
                        // checks in onClick no longer run from this button.
                        finishButton.setOnClickListener(new StartBankCardInitListener(this));
                    }else {
                        bankNameText.setText(info.getBankCard().getBankName());
                        nameText.setText(info.getBankCard().getHolderName());
                        // Last four characters of the card number, e.g. "6222000011112222" gives
                        // "2222"; the number must have at least four characters.
                        String tail = info.getBankCard().getCardNumber().substring(info.getBankCard().getCardNumber()
                                .length() - 4, info.getBankCard().getCardNumber().length());
                        tailText.setText(getResources().getString(R.string.tail) + tail);
                    }
                    // Runs in both branches, so the logo is set even when the card layouts are
                    // hidden; unmatched names keep the default background.
                    switch (info.getBankCard().getBankName()){
                        case "中国邮政储蓄银行":
                            bankLogo.setBackgroundResource(bankLogos[4]);
                            break;
                        case "中信银行":
                            bankLogo.setBackgroundResource(bankLogos[13]);
                            break;
                        case "中国银行":
                            bankLogo.setBackgroundResource(bankLogos[3]);
                            break;
                        case "交通银行":
                            bankLogo.setBackgroundResource(bankLogos[6]);
                            break;
                        case "兴业银行":
                            bankLogo.setBackgroundResource(bankLogos[12]);
                            break;
                        case "光大银行":
                            bankLogo.setBackgroundResource(bankLogos[11]);
                            break;
                        case "广发银行":
                            bankLogo.setBackgroundResource(bankLogos[8]);
                            break;
                        case "平安银行":
                            bankLogo.setBackgroundResource(bankLogos[10]);
                            break;
                        case "招商银行":
                            bankLogo.setBackgroundResource(bankLogos[5]);
                            break;
                        case "民生银行":
                            bankLogo.setBackgroundResource(bankLogos[9]);
                            break;
                        case "浦发银行":
                            bankLogo.setBackgroundResource(bankLogos[7]);
                            break;
                        case "中国农业银行":
                            bankLogo.setBackgroundResource(bankLogos[1]);
                            break;
                        case "中国工商银行":
                            bankLogo.setBackgroundResource(bankLogos[0]);
                            break;
                        case "中国建设银行":
                            bankLogo.setBackgroundResource(bankLogos[2]);
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 4007:
                BaseResponse response=presenter.getWithdrawResponse();
                // On success the entered amount string goes unchanged to the detail screen and
                // this form closes.
                if(response.code==0) {
                    Intent intent=new Intent(this,WithDrawDetailActivity.class);
                    intent.putExtra("money",money);
                    this.startActivity(intent);
                    this.finish();
                }else {
                    // Failure appends the server's message to the localized prefix; the dialog
                    // button only dismisses, keeping the amount for a retry.
                    showConfirmDialog(getResources().getString(R.string.personal_withdraw_fail)+response.message,"",
                            new WithdrawFailDismissListener(this),null);
                    break;
                }
                break;
        }}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_bar_bt_back:
                this.finish();
                break;
            case R.id.finish_but:
                // Trimmed so surrounding spaces do not fail the format check.
                money=moneyEdit.getText().toString().trim();
                // Besides the format check, the exact string "0" is rejected here.
                if(!DateUtils.isMoneyFormat(money)||money.equals("0")){
                    showConfirmDialog(getResources().getString(R.string.input_error_money),"",
                            new InputErrorDismissListener(this),null);
                }else if(Double.parseDouble(money)*100>App.getInstance().getCurrentUser().getAccount()) {
                    showConfirmDialog(getResources().getString(R.string.error_money),"",
                            new ErrorMoneyDismissListener(this),null);
                }else{
                    // Nothing is sent yet; the password screen must first return result 101 for
                    // request 1.
                    Intent intent=new Intent(this,PwdCheckActivity.class);
                    startActivityForResult(intent,1);
                }
                break;
        }}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // Any other result code, such as a cancelled password check, leaves the form
                // without submitting.
                if(resultCode==101){
                    // Rounds to whole cents to absorb floating-point error, e.g. "0.29" times 100
                    // gives 28.999999999999996, which rounds to 29.
                    presenter.withdraw(Math.round(Double.parseDouble(money)*100));
                }
        }
    }
}
