/*
 * Binds TransRecord.Entry transactions to item_trans_list rows. Each row shows the type, the date,
 * a reference code, a transaction type number and a signed, coloured amount. Row views are
 * recycled through a TransViewHolder kept in the view tag.
 */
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

public class TransListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Overwritten on each bind, so it holds the code of the most recently bound row, not of any
	 * chosen row.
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
	public Object getItem(int position) {
		return items != null && items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransRecord.Entry entity = (TransRecord.Entry) items.get(position);
		TransViewHolder holder = null;

		if (convertView == null) {
			holder = new TransViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.item_trans_list, null);
			holder.rowView = convertView;
			holder.typeText = (TextView) convertView.findViewById(R.id.type_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.moneyText = (TextView) convertView.findViewById(R.id.money_text);
			holder.transTypeText = (TextView) convertView.findViewById(R.id.trans_type);
			holder.codeText = (TextView) convertView.findViewById(R.id.trans_code_text);

			convertView.setTag(holder);
		} else {
			holder = (TransViewHolder) convertView.getTag();
		}

		// A numeric order number is shown as the code; otherwise the trade number is used.
		if (StringUtil.isNumeric(entity.getOrderNo())) {
			holder.codeText.setText(entity.getOrderNo());
			code = entity.getOrderNo();
		} else {
			holder.codeText.setText(entity.getTradeNo());
			code = entity.getTradeNo();
		}
		
		holder.typeText.setText(entity.getTypeName());
		DateUtils dateUtils = new DateUtils();
		String timeStr = dateUtils.formatDate(entity.getTime());
		// Keeps the first ten characters of the formatted time, so formatDate must return at least
		// ten characters or substring throws.
		String dateStr = timeStr.substring(0, 10);
		holder.timeText.setText(dateStr);
		holder.transTypeText.setText(String.valueOf(entity.getTransType()));
		
		DecimalFormat df = new DecimalFormat("###,###.00");
		// Amounts are divided by 100, so 123456 becomes 1,234.56, and 5 becomes .05 because the
		// pattern's integer digits are optional.
		String money = df.format(entity.getAmount() / 100.00);
		
		// A direction of 1 gives a plus sign in green; any other value gives a minus sign in
		// orange.
		if (entity.getDirection() == 1) {
			holder.moneyText.setText("+" + money);
			holder.moneyText.setTextColor(Color.rgb(51, 153, 51));
		} else {
			holder.moneyText.setText("-" + money);
			holder.moneyText.setTextColor(Color.rgb(255, 102, 51));
		}

		return convertView;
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
