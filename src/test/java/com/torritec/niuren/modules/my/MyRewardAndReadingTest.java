package com.torritec.niuren.modules.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.TestSupport;
import com.torritec.niuren.base.App;
import com.torritec.niuren.dao.ReadItem;
import com.torritec.niuren.modules.my.activity.MyRewardActivity;
import com.torritec.niuren.modules.my.activity.ReadItemActivity;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MyEndpoints;

/** Prices typed in yuan and sent in fen; the works I read and those I paid for. */
@RunWith(RobolectricTestRunner.class)
public class MyRewardAndReadingTest {
	@Test
	public void pricesInYuanAreSavedInFen() throws Exception {
		MyUser user = new MyUser();
		MyRewardActivity reward = MyUser.open(MyUser.myTab(() -> true), R.id.my_reward_layout, MyRewardActivity.class);
		EditText contact = (EditText) reward.findViewById(R.id.my_price_edit);
		assertEquals("￥0", contact.getHint().toString());
		contact.setText("19.99");
		((EditText) reward.findViewById(R.id.my_squad_edit)).setText("0.29");
		reward.findViewById(R.id.top_bar_bt_r).performClick();

		TestSupport.waitFor(() -> {
			JSONObject basic = user.info().optJSONObject("basicInfo");
			return basic.optLong("contactPrice") == 1999 && basic.optLong("lineupPrice") == 29;
		});
		assertEquals(1999, MyUser.row().getContactPrice().longValue());
		assertEquals(29, MyUser.row().getLineupPrice().longValue());
		MyRewardActivity again = MyUser.open(MyUser.myTab(() -> true), R.id.my_reward_layout, MyRewardActivity.class);
		assertEquals("￥19.99", ((EditText) again.findViewById(R.id.my_price_edit)).getHint().toString());
		assertEquals("￥0.29", ((EditText) again.findViewById(R.id.my_squad_edit)).getHint().toString());
	}

	@Test
	public void readHistoryAndPaidWorksOpenTheReader() throws Exception {
		MyUser user = new MyUser();
		App.getInstance().getDaoSession().getReadItemDao()
				.insert(new ReadItem("r1", "读过的书", 10002L, "老张", 3, "设计", 1, 0));
		long uin = App.getInstance().getCurrentUser().getUin();
		MyEndpoints.addPaid(uin, new JSONObject().put("itemCode", "p1").put("itemName", "买过的书").put("itemLv", 5)
				.put("categoryName", "编程"));
		MyEndpoints.addPaid(uin, new JSONObject().put("itemCode", "p2").put("itemName", "又买的书").put("itemLv", 2));

		ReadItemActivity read = MyUser.open(MyUser.myTab(() -> true), R.id.my_work_layout, ReadItemActivity.class);
		ListView list = (ListView) read.findViewById(R.id.work_list);
		assertEquals(1, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("读过的书", ((TextView) row.findViewById(R.id.list_name)).getText().toString());
		assertEquals("老张", ((TextView) row.findViewById(R.id.list_seller)).getText().toString());

		((RadioButton) read.findViewById(R.id.pay_button)).setChecked(true);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1);
		Intent reader = shadowOf(read).getNextStartedActivity();
		assertEquals(ItemActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals("p1", reader.getStringExtra("itemCode"));
		assertEquals("买过的书", reader.getStringExtra("itemName"));
		assertEquals(5, reader.getIntExtra("itemLevel", 0));

		((RadioButton) read.findViewById(R.id.free_button)).setChecked(true);
		assertEquals(1, list.getAdapter().getCount());

		// a refused request leaves the list and says so
		App.getInstance().getCurrentUser().setToken("stale");
		((RadioButton) read.findViewById(R.id.pay_button)).setChecked(true);
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("获取已购作品失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_alert))
				.getText().toString());
	}
}
