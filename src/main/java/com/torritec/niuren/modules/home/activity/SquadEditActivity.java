package com.torritec.niuren.modules.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.home.adapter.SquadListAdapter;
import com.torritec.niuren.modules.home.data.RelationStore;
import com.torritec.niuren.modules.home.request.RelationParser.RelationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lineup editor: lists the friends among the local relations (cert type 2 and up); a tap puts a
 * friend into the lineup (cert type 3) or takes them out again (back to 2). add_home_tv stores the
 * changes and sends the whole lineup to the server (user/relation/updateLineupList); back drops
 * them.
 */
public class SquadEditActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	RelationStore relationStore;
	ListView squadList;
	List friends;
	/** Friends whose lineup state was toggled since the screen opened. */
	List changed = new ArrayList();
	SquadListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squad_editor);
		relationStore = new RelationStore();

		((TextView) findViewById(R.id.top_bar_text_title)).setText(R.string.home_my_squad);
		findViewById(R.id.top_bar_bt_back).setOnClickListener(this);
		findViewById(R.id.add_home_tv).setOnClickListener(this);

		// Cert type 2 and up, so current lineup members (3) are listed with the other friends.
		friends = relationStore.listRelationsByCertType(2);
		squadList = (ListView) findViewById(R.id.personal_squad_list);
		adapter = new SquadListAdapter(this, friends, squadList);
		squadList.setAdapter(adapter);
		squadList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RelationItem item = (RelationItem) friends.get(position);
		// Toggles between 3 and 2; a type above 3 also drops to 2.
		item.setCertType(item.getCertType() >= 3 ? 2 : 3);
		// Each item is kept once however often it is toggled; its final type is what gets stored.
		if (!changed.contains(item)) {
			changed.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_home_tv:
			for (Object o : changed) {
				RelationItem item = (RelationItem) o;
				relationStore.updateCertType(item.getMobile(), item.getCertType());
			}
			// The whole lineup is rebuilt from friends, not from changed, so untouched members are
			// sent too.
			List lineup = new ArrayList();
			for (Object o : friends) {
				if (((RelationItem) o).getCertType() >= 3) {
					lineup.add(o);
				}
			}
			relationStore.syncLineup(lineup);
			finish();
			break;
		// The toggled items change only in memory, and they are dropped with the screen.
		case R.id.top_bar_bt_back:
			finish();
			break;
		default:
			break;
		}
	}
}
