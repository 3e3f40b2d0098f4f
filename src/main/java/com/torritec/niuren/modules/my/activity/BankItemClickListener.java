/*
 * List item handler for the bank chooser that returns the tapped row's bank name to the caller
 * under result code 100 and closes the chooser.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torritec.niuren.R;

class BankItemClickListener implements AdapterView.OnItemClickListener{

    final BankChooseActivity activity;

    BankItemClickListener(BankChooseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the name from the row's own text view, not from the adapter data, so the row
        // layout must contain bankname_text.
        TextView textView= (TextView) view.findViewById(R.id.bankname_text);
        Intent intent=new Intent();
        intent.putExtra("bankName",textView.getText());
        activity.setResult(100,intent);
        activity.finish();
    }
}
