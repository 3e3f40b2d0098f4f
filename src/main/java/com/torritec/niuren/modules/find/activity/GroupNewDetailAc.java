/*
 * Shows one group news entry passed in the launch intent under "GroupNew": avatar, text, pictures
 * and a paged comment list, plus a box for posting a comment. onCreate binds the views, then
 * loadGroupNew reads the entry, fills the header and asks for comment page one; findModel replies
 * through onCodeChanged with 3020 for a comment page and 3019 for a posted comment. commentCount
 * starts at the entry's count and rises with each comment posted; on back, setResultData compares
 * the two for the list screen's onActivityResult. After each change setListViewHeight sets the
 * comment list's height to the sum of its rows.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.item.GroupEntity;
import com.torritec.niuren.common.ui.NoScrollGridView;
import com.torritec.niuren.common.ui.draggable.DraggableListView;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.dao.GroupComment;
import com.torritec.niuren.modules.find.adapter.CommentAdapter;
import com.torritec.niuren.modules.find.adapter.ImageGridAdapter;
import com.torritec.niuren.modules.find.item.FindApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupNewDetailAc extends BaseActivity implements View.OnClickListener {
	
	ImageView avatarImage;
	TextView nicknameView;
	TextView timeView;
	ImageView contentImage;
	TextView contentView;
	TextView commentCountView;
	
	Button sendButton;
	EditText commentInput;
	NoScrollGridView imageGrid;
	DraggableListView commentListView;
	// 顶部栏
	TextView titleView = null;
	LinearLayout backLayout = null;
	
	FindApi findModel = new FindApi();

	// 从列表页面传过来的某个动态
	GroupEntity groupNew;
	/**
	 * Set in showGroupNew and used by onClick as the id of the entry to comment on.
	 */
	long groupId;
	
	// 图像加载
	ImageLoader avatarLoader = new ImageLoader(2);
		
	ImageUtils localImageLoader;
	
	ImageLoader imageLoader = new ImageLoader(0);
	
	/**
	 * Shared with CommentAdapter as the same list: pages are appended and newly posted comments
	 * are put at the front.
	 */
	List comments = new ArrayList();
	
	int page = 1;
	
	/**
	 * Starts at the entry's count in loadGroupNew and rises by one per comment posted here, so it
	 * differs from the entry's count only after posting.
	 */
	int commentCount = 0;
	
	/**
	 * Kept from onClick because the 3019 branch fills the new comment's content from it.
	 */
	String commentText;
	
	CommentAdapter commentAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Request replies from findModel come back through onCodeChanged.
		setContentViewAndObserve(R.layout.activity_group_detail, findModel);
		localImageLoader = new ImageUtils(this);

		initTopBar();
		initViews();

		// Runs after initViews because it writes into the views that initViews looks up.
		loadGroupNew(); 
	}
	
	private void initTopBar() {
    	titleView = (TextView)findViewById(R.id.top_bar_text_title);
    	titleView.setText(R.string.group_detail);

    	backLayout = (LinearLayout)findViewById(R.id.top_bar_bt_back);
    	backLayout.setOnClickListener(new GroupNewDetailCloseListener(this));	
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key repeats, stores the result before the key goes on to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            setResultData();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    // 设置返回结果
    final void setResultData() {
        Intent intent = new Intent();
        if (commentCount == groupNew.getCommentCount()) {
            intent.putExtra("change", false);
        } else {
            intent.putExtra("change", true);
            intent.putExtra("commentCount", commentCount);
            intent.putExtra("groupId", groupNew.getGroupId());
        }
        setResult(1, intent);
    }

	
	private void initViews() {
		avatarImage = (ImageView) findViewById(R.id.groupdetail_iv_avatar);
		nicknameView = (TextView) findViewById(R.id.groupdetail_tv_nickname);
		timeView = (TextView) findViewById(R.id.groupdetail_tv_time);
		contentImage = (ImageView) findViewById(R.id.groupdetail_iv_imgcontent);
		contentView = (TextView) findViewById(R.id.groupdetail_tv_content);
		
		// 控制焦点 start
		contentView.requestFocus();
		// 控制焦点 end
		
		commentCountView = (TextView) findViewById(R.id.groupdetail_tv_comment);

		sendButton = (Button) findViewById(R.id.groupdetail_btn_send_comment);
		sendButton.setOnClickListener(this);
		commentInput = (EditText) findViewById(R.id.groupdetail_et_comment);
		imageGrid = (NoScrollGridView) findViewById(R.id.groupdetail_gv_imgs);
		commentListView = (DraggableListView) findViewById(R.id.lv_group_comment);
		// Pull-down refresh is off and pull-up load is on; onCodeChanged switches load-more off
		// once a short page arrives.
		commentListView.setPullRefreshEnable(false);
		commentListView.setPullLoadEnable(true);
		commentListView.setXListViewListener(new DetailDragListener(this));
	}
	
	private void loadGroupNew() {
		groupNew = (GroupEntity) getIntent().getSerializableExtra("GroupNew");
		// The starting value of commentCount is what setResultData later compares against to
		// decide whether anything changed.
		commentCount = groupNew.getCommentCount();
		showGroupNew();
		loadComments();
	}
	
	private void showGroupNew() {
		if (groupNew != null) {
			groupId = groupNew.getGroupId();
			DebugLog.log(groupNew.toString());
			avatarImage.setImageResource(R.drawable.default_avatar);
			Bitmap avatar = avatarLoader.loadBitmap(groupNew.getAvatarUrl(), avatarImage, this, new DetailAvatarCallback(this));
			if (avatar != null) {
				avatarImage.setImageBitmap(avatar);
			}
			nicknameView.setText(groupNew.getNickname());
			timeView.setText(DateUtils.formatDate(groupNew.getCreateDate()));
			contentView.setText(groupNew.getContent());
			String imgNetArrStr = groupNew.getPicUrls();
			String imgLocalArrStr = groupNew.getPicPaths();
			if (imgNetArrStr != null  && !imgNetArrStr.equals("")) {
				String[] imgNetArr = imgNetArrStr.split(",");
				// Local paths are optional; without them the array is empty and the single-image
				// branch loads from the network.
				String[] imgLocalArr = imgLocalArrStr != null ? imgLocalArrStr.split(",") : new String[0];
				if (imgNetArr.length > 1) {
					imageGrid.setVisibility(View.VISIBLE);
					contentImage.setVisibility(View.GONE);
					ImageGridAdapter adapter = new ImageGridAdapter(this, imgNetArr, imgLocalArr, imageLoader, imageGrid);
					adapter.setSidePadding(20);
					adapter.setItemPadding(6);
					imageGrid.setAdapter(adapter);
					imageGrid.setOnItemClickListener(new ImagePreviewClickListener(this, imgLocalArr));
				} else if (imgNetArr.length == 1) {
					String url = imgNetArr[0];
					imageGrid.setVisibility(View.GONE);
					contentImage.setVisibility(View.VISIBLE);
					contentImage.setBackgroundColor(getResources().getColor(R.color.gray));
					// 图像加载,若本地文件存在则加载本地文件
					Bitmap localBitmap = imgLocalArr.length > 0 ? BitmapFactory.decodeFile(imgLocalArr[0]) : null;
					if (localBitmap != null) {
						contentImage.setImageBitmap(localBitmap);
					} else {
						loadContentImage(url, contentImage);
					}
				}
			} else {
				contentImage.setVisibility(View.GONE);
			}
			// Shows the count stored with the entry; the 3019 branch replaces this text after each
			// new comment.
			commentCountView.setText(new StringBuilder(String.valueOf(groupNew.getCommentCount())).append("人评论了").toString());
		}
	}
	
	private void loadContentImage(String url, ImageView image) {
		// A bitmap returned right away is shown at once; otherwise DetailContentImageCallback
		// handles the image later.
		Bitmap bmp = imageLoader.loadBitmap(url, contentImage, this, new DetailContentImageCallback(this));
		if (bmp != null) {
			contentImage.setImageBitmap(bmp);
		}
	}
	
	private void loadComments() {
		findModel.requestCommentList(groupNew.getGroupId(), page);
	}
	
	@Override
	protected void onCodeChanged(int requestId) {
		super.onCodeChanged(requestId);
		switch (requestId) {
		// A comment page: on success its items are appended to comments in order.
		case 3020:
			if (findModel.getCommentListResult().code == 0) {
				List cmtList = findModel.getCommentListResult().getComments();
				Iterator cmtIterator = cmtList.iterator();
				while (cmtIterator.hasNext()) {
					GroupComment cmt = (GroupComment) cmtIterator.next();
					comments.add(cmt);
				}
				// The adapter is created on the first non-empty page; an empty first page leaves
				// no adapter and no list.
				if (commentAdapter == null) {
					if (comments.size() != 0) {
						DebugLog.log("添加数据到评论listview,评论条数为：" + comments.size());
						commentAdapter = new CommentAdapter(this, comments);
						commentListView.setAdapter(commentAdapter);
						setListViewHeight(commentListView);
					}
				} else {
					commentAdapter.notifyDataSetChanged();
					setListViewHeight(commentListView);
				}
				// A page with fewer than 20 comments is taken as the last; for example, 13
				// comments switch load-more off.
				if (cmtList.size() < 20) {
					commentListView.setPullLoadEnable(false);
				}
			}
			break;
		case 3019:
			if (findModel.getCommentResult().code == 0) {
				// The server reply supplies the comment object; content, time, names and ids are
				// filled in here from this screen's data.
				GroupComment newComment = findModel.getCommentResult().getGroupComment();
				newComment.setContent(commentText);
				newComment.setCreateDate(System.currentTimeMillis());
				newComment.setFromName(App.getInstance().getCurrentUser().getNickname());
				newComment.setFromUin(App.getInstance().getCurrentUser().getUin());
				newComment.setGroupId(groupNew.getGroupId());
				newComment.setParentId(0L);
				newComment.setToName(groupNew.getNickname());
				newComment.setToUin(groupNew.getUin());
				// Inserted at index 0, so the new comment shows first, above the loaded pages.
				comments.add(0, newComment);
				if (commentAdapter == null) {
					commentAdapter= new CommentAdapter(this, comments);
					commentListView.setAdapter(commentAdapter);
				} else {
					commentAdapter.notifyDataSetChanged();
				}
				setListViewHeight(commentListView);
				// The pre-increment updates the field before it is shown: 4 becomes 5, and
				// setResultData later sees 5.
				commentCountView.setText(new StringBuilder(String.valueOf(++commentCount)).append("人评论了").toString());
			}
			
			break;
		}
	}
	
	/**
	 * Measures every row with a zero spec, which means no size limit, and sets the list's height
	 * to the sum of row heights plus dividers between rows. For example, 3 rows of 80 px with 2 px
	 * dividers give 240 + 4 = 244.
	 */
	public static void setListViewHeight(ListView listView) {
		Adapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int count = listAdapter.getCount();
			int totalHeight = 0;
			for (int i = 0; i < count; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			DebugLog.log("GroupNewDetaiAc", "评论listview的Adapter.getCount()" + listAdapter.getCount());
			
			params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupdetail_btn_send_comment:
			// Surrounding spaces are trimmed, so input of only spaces counts as empty and shows
			// the dialog instead of sending.
			commentText = commentInput.getText().toString().trim();
			if (commentText.length() == 0) {
				showConfirmDialog(getResources().getString(R.string.input_data), null, new GroupNewDetailDismissListener(this), null);
			} else {
				findModel.commentGroup(groupId, commentText);
				// Focus is dropped and the keyboard hidden before the input is cleared and the
				// request is sent.
				commentInput.setFocusable(false);  
				commentInput.setFocusableInTouchMode(false);
				InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				methodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
				commentInput.setText("");
				// Focusable again, so a further comment can be typed.
				commentInput.setFocusableInTouchMode(true);
			}
			break;
		}
	}
	
}
