/*
 * Shows the locally stored phone contacts as a sorted, selectable list and lets the user text them
 * an invite. onCreate builds the shared state, wires the views, queues LoadContactsThread on the
 * app thread pool, then sets the item click listener. The worker replaces and sorts contacts and
 * signals RefreshHandler, which calls showContacts to attach a ContactAdapter. ItemClickListener
 * toggles a contact's checked flag and keeps selectedPhones and selectedCount in step;
 * InviteButtonListener reads those to build the SMS.
 */
package com.torritec.niuren.modules.invite.acticity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.modules.invite.loader.ContactLoader;
import com.torritec.niuren.modules.invite.model.Contact;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class InviteFriendActivity extends BaseActivity {

	TextView titleText = null;
	LinearLayout backButton = null;
	Button inviteButton = null;

	ListView contactList = null;

	/**
	 * Contact objects, replaced wholesale by LoadContactsThread with the loader's sorted list; the
	 * adapter and ItemClickListener both index it by row position.
	 */
	List contacts;

	/**
	 * Mobile numbers of checked contacts, in the order they were checked; they become the SMS
	 * recipients.
	 */
	List selectedPhones;

	ContactLoader contactLoader;

	/**
	 * Built with the activity, so the no-argument Handler constructor binds it to the constructing
	 * thread's looper, and showContacts runs there rather than on the loader worker.
	 */
	Handler handler = new RefreshHandler(this);

	int selectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend);

		// The lists are created before the load is queued, so code touching them before the worker
		// finishes finds empty lists rather than null.
		contacts = new ArrayList();
		selectedPhones = new ArrayList();
		contactLoader = new ContactLoader();

		initViews();

		loadContacts();

		initListeners();
	}

	/**
	 * 初始化各控件
	 */
	private void initViews() {
		contactList = (ListView) findViewById(R.id.invite_list);

		titleText = (TextView) findViewById(R.id.top_bar_text_title);
		titleText.setText(R.string.invite_contact);

		inviteButton = (Button) findViewById(R.id.top_bar_bt_r);
		inviteButton.setVisibility(View.VISIBLE);
		inviteButton.setText(R.string.invite);
		inviteButton.setOnClickListener(new InviteButtonListener(this));

		backButton = (LinearLayout) findViewById(R.id.top_bar_bt_back);
		backButton.setOnClickListener(new BackClickListener(this));

	}

	/**
	 * 事件监听
	 */
	private void initListeners() {

		contactList.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * 多线程加载手机通讯录好友信息
	 */

	private void loadContacts() {

		App.threadPool.execute(new LoadContactsThread(this));
	}

	/**
	 * Reached through RefreshHandler after loading; the adapter takes the list object current at
	 * that moment, which is the one the worker assigned.
	 */
	final void showContacts() {

		ContactAdapter adapter = new ContactAdapter(this, contacts);

		contactList.setAdapter(adapter);
	}

	public class ContactAdapter extends BaseAdapter {

		private Context context;

		private List contacts;

		public ContactAdapter(Context pContext, List pContacts) {
			this.context = pContext;
			this.contacts = pContacts;
		}

		public int getCount() {
			return (contacts == null) ? 0 : contacts.size();
		}

		public Object getItem(int pIndex) {
			return (contacts != null && contacts.size() > pIndex) ? contacts
					.get(pIndex) : null;
		}

		public long getItemId(int pIndex) {
			return pIndex;
		}

		public View getView(int pIndex, View pConvertView, ViewGroup pParent) {
			ViewHolder holder = null;
			Contact contact = (Contact) contacts.get(pIndex);
			// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag
			// only when no convert view is supplied.
			if (pConvertView == null) {
				holder = new ViewHolder();
				pConvertView = LayoutInflater.from(context).inflate(
						R.layout.item_invite_list, null);

				holder.nameView = (TextView) pConvertView
						.findViewById(R.id.invite_name);
				holder.phoneView = (TextView) pConvertView
						.findViewById(R.id.invite_phone);
				holder.letterView = (TextView) pConvertView
						.findViewById(R.id.invite_abc_tv);
				holder.letterLayout = (LinearLayout) pConvertView
						.findViewById(R.id.invite_abc_layout);
				holder.checkedView = pConvertView
						.findViewById(R.id.invite_checked);
				pConvertView.setTag(holder);
			} else {
				holder = (ViewHolder) pConvertView
						.getTag();
			}

			// 设置是否选中
			if (contact.isChecked()) {
				holder.checkedView.setVisibility(View.VISIBLE);
			} else {
				holder.checkedView.setVisibility(View.INVISIBLE);
			}
			holder.nameView.setText(contact.getName().trim());
			holder.phoneView.setText(contact.getMobile());

			String section = toSectionLetter(contact.getFirstLetter());
			holder.letterView.setText(section);
			// The header shows on the first row and wherever the section differs from the previous
			// contact's; for sorted letters A, A, B it appears on rows 0 and 2 only.
			if (pIndex == 0) {
				holder.letterLayout.setVisibility(View.VISIBLE);
			} else {
				Contact prevContact = (Contact) contacts.get(pIndex - 1);
				String prevSection = toSectionLetter(prevContact
						.getFirstLetter());
				if (prevSection.equals(section)) {
					holder.letterLayout.setVisibility(View.GONE);
				} else {
					holder.letterLayout.setVisibility(View.VISIBLE);
				}
			}

			return pConvertView;
		}

		/**
		 * Maps the stored first letter to a header: empty gives $, exactly one uppercase A–Z
		 * letter is kept, and anything else, such as b, AB or 7, gives #. pInitial must not be
		 * null.
		 */
		private String toSectionLetter(String pInitial) {
			String letter;
			if (pInitial.length() == 0) {
				letter = "$";
			} else if (pInitial.matches("[A-Z]")) {
				letter = pInitial;
			} else {
				letter = "#";
			}
			return letter;
		}

		public class ViewHolder {

			public TextView nameView;

			public TextView phoneView;

			public TextView letterView;

			public LinearLayout letterLayout;

			public View checkedView;
		}
	}

	/**
	 * Orders contacts by the raw firstLetter string with String.compareTo, so an empty value sorts
	 * before A and uppercase sorts before lowercase.
	 */
	class ContactComparator implements Comparator {

		public int compare(Object pObj1, Object pObj2) {

			Contact contact1 = (Contact) pObj1;
			Contact contact2 = (Contact) pObj2;
			return contact1.getFirstLetter().compareTo(contact2.getFirstLetter());
		}
	}

}
