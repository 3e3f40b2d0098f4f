/*
 * Withdrawal result screen: it shows the amount passed in the "money" extra, then asks a
 * BankCardPresenter to load the bound card. onCodeChanged, overridden from BaseActivity, handles
 * code 4002 by filling in the bank name, card-number tail and logo from the presenter's result.
 * The finish button opens the wallet screen and closes this one.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.my.model.BankCardDetailInfo;
import com.torritec.niuren.modules.my.model.BankCardPresenter;

public class WithDrawDetailActivity extends BaseActivity implements View.OnClickListener{

    ImageView bankImage;
    TextView detailsText,successText,tailText,bankText,moneyText;
    Button finishButton;
    BankCardPresenter presenter;
    /**
     * Logo drawables picked by the bank-name switch below; that switch uses fixed indices, so the
     * array order must stay as is, e.g. index 4 for the postal savings bank.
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
        // The layout is set before initViews because its findViewById lookups need it; the
        // presenter is registered with the base class here so its code changes reach
        // onCodeChanged.
        setContentViewAndObserve(R.layout.details_withdrawal,presenter);
        initViews();
        // Runs after initViews, so the text and image views exist when the card result arrives.
        loadCardInfo();
    }

    private void loadCardInfo() {
        presenter.loadBankCard();
    }

    @Override
    public void onCodeChanged(int code) {
        // The base class handles each code first; this screen only adds handling for 4002.
        super.onCodeChanged(code);
        switch (code){
            case 4002:
                BankCardDetailInfo info=presenter.getBankCardInfo();
                // A nonzero result code leaves bank name, tail and logo as the layout has them.
                if(info.code==0){
                    bankText.setText(info.getBankCard().getBankName());
                    // Takes the last four characters of the card number, e.g. "6222000011112222"
                    // gives "2222"; the number must have at least four characters.
                    String tail=info.getBankCard().getCardNumber().substring(info.getBankCard().getCardNumber()
                            .length()-4,info.getBankCard().getCardNumber().length());
                    tailText.setText(getResources()
                            .getString(R.string.tail)+tail);
                    // Matches the full bank name string literally; any other spelling falls to
                    // default.
                    switch (info.getBankCard().getBankName()){
                        case "中国邮政储蓄银行":
                            bankImage.setBackgroundResource(bankLogos[4]);
                            break;
                        case "中信银行":
                            bankImage.setBackgroundResource(bankLogos[13]);
                            break;
                        case "中国银行":
                            bankImage.setBackgroundResource(bankLogos[3]);
                            break;
                        case "交通银行":
                            bankImage.setBackgroundResource(bankLogos[6]);
                            break;
                        case "兴业银行":
                            bankImage.setBackgroundResource(bankLogos[12]);
                            break;
                        case "光大银行":
                            bankImage.setBackgroundResource(bankLogos[11]);
                            break;
                        case "广发银行":
                            bankImage.setBackgroundResource(bankLogos[8]);
                            break;
                        case "平安银行":
                            bankImage.setBackgroundResource(bankLogos[10]);
                            break;
                        case "招商银行":
                            bankImage.setBackgroundResource(bankLogos[5]);
                            break;
                        case "民生银行":
                            bankImage.setBackgroundResource(bankLogos[9]);
                            break;
                        case "浦发银行":
                            bankImage.setBackgroundResource(bankLogos[7]);
                            break;
                        case "中国农业银行":
                            bankImage.setBackgroundResource(bankLogos[1]);
                            break;
                        case "中国工商银行":
                            bankImage.setBackgroundResource(bankLogos[0]);
                            break;
                        case "中国建设银行":
                            bankImage.setBackgroundResource(bankLogos[2]);
                            break;
                        // Unlisted names keep the layout's default image background.
                        default:
                            break;
                    }
                }
                break;
        }}

    private void initViews() {
        detailsText=((TextView) this.findViewById(R.id.details_text));
        detailsText.setText(R.string.details_withdraw);
        bankImage= ((ImageView) this.findViewById(R.id.bank_image));
        successText= ((TextView) this.findViewById(R.id.sucess_text));
        tailText= ((TextView) this.findViewById(R.id.tail_text));
        bankText= ((TextView) this.findViewById(R.id.bank_text));
        moneyText= ((TextView) this.findViewById(R.id.money));
        // Shows the amount string exactly as the withdrawal screen read it, after a ￥ sign, with
        // no reformatting.
        String money=getIntent().getStringExtra("money");
        moneyText.setText("￥"+money);
        finishButton=((Button) this.findViewById(R.id.finish_but));
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(this,WalletActivity.class);
        this.startActivity(intent);
        this.finish();
    }
}
