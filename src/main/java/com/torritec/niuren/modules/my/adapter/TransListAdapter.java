package com.torritec.niuren.modules.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.modules.my.model.TransRecord;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Transaction list rows: type, date, code, and a signed, coloured amount.
 */
public class TransListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Holds the code of the last row drawn; it is overwritten on each getView.
	 */
	private String code;

	public TransListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items != null && items.size() > arg0 ? items.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		TransRecord.Entry entity = (TransRecord.Entry) items.get(arg0);
		TransViewHolder fvh = null;

		if (arg1 == null) {
			fvh = new TransViewHolder();

			arg1 = LayoutInflater.from(context).inflate(R.layout.item_trans_list, null);
			fvh.rowView = arg1;
			fvh.typeText = (TextView) arg1.findViewById(R.id.type_text);
			fvh.timeText = (TextView) arg1.findViewById(R.id.time_text);
			fvh.moneyText = (TextView) arg1.findViewById(R.id.money_text);
			fvh.transTypeText = (TextView) arg1.findViewById(R.id.trans_type);
			fvh.codeText = (TextView) arg1.findViewById(R.id.trans_code_text);

			arg1.setTag(fvh);
		} else {
			fvh = (TransViewHolder) arg1.getTag();
		}

		// A numeric order number is shown; otherwise the trade number takes its place.
		if (StringUtil.isNumeric(entity.getOrderNo())) {
			fvh.codeText.setText(entity.getOrderNo());
			code = entity.getOrderNo();
		} else {
			fvh.codeText.setText(entity.getTradeNo());
			code = entity.getTradeNo();
		}
		
		fvh.typeText.setText(entity.getTypeName());
		DateUtils dateUtils = new DateUtils();
		String timeStr = dateUtils.formatDate(entity.getTime());
		// Keeps the first ten characters of the formatted time; a string shorter than ten throws.
		String timeStr1 = timeStr.substring(0, 10);
		fvh.timeText.setText(String.valueOf(timeStr1));
		fvh.transTypeText.setText(String.valueOf(entity.getTransType()));
		
		// Amounts are in cents: 123456 becomes 1,234.56. Under one unit there is no leading zero,
		// so 5 shows as .05.
		DecimalFormat df = new DecimalFormat("###,###.00");
		String money = df.format(entity.getAmount() / 100.00);
		
		// Direction 1 is an incoming amount shown green with a plus; any other value is shown
		// orange with a minus.
		if (entity.getDirection() == 1) {
			fvh.moneyText.setText("+" + money);
			fvh.moneyText.setTextColor(Color.rgb(51, 153, 51));
		} else {
			fvh.moneyText.setText("-" + money);
			fvh.moneyText.setTextColor(Color.rgb(255, 102, 51));
		}

		return arg1;
	}

	public class TransViewHolder {
		public View rowView;
		public TextView typeText;
		public TextView timeText;
		public TextView moneyText;
		public TextView transTypeText;
		public TextView codeText;
	}
}
