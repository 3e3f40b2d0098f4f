/*
 * Shows the first-run guide as a swipeable pager: five background-image pages, then one layout
 * page with a login button. onCreate builds the pages first and then binds the indicator dots, and
 * each page change moves the disabled dot. Pressing the button on the last page records in the
 * first_pref preferences that the guide has been seen. It then opens registration or the main
 * screen, depending on whether a current user exists.
 */
package com.torritec.niuren.modules;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.image.Logger;
import com.torritec.niuren.modules.register.activity.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页
 * 
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	/**
	 * Page views in display order. The adapter hands out these same instances, so isViewFromObject
	 * can compare by identity.
	 */
	private List pages;

	private int[] guideBackgrounds = new int[] { R.drawable.bg_guide_1,
			R.drawable.bg_guide_2, R.drawable.bg_guide_3, R.drawable.bg_guide_4, R.drawable.bg_guide_5 };
	
	private ImageView[] indicators;
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initPages();
		initIndicators();
	}

	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);

		pages = new ArrayList();

		// Runs one step past the background count. With five backgrounds, indices 0 to 4 add plain
		// views and index 5 adds the inflated last page, giving six pages.
		for (int i = 0; i < guideBackgrounds.length + 1; i++) {
			// 最后一页特殊处理
			if (i == guideBackgrounds.length) {
				pages.add(inflater.inflate(R.layout.guide_for_last_view, null));
				break;
			}
			View guidePage = new View(this);
			guidePage.setBackgroundResource(guideBackgrounds[i]);
			pages.add(guidePage);
		}

		pagerAdapter = new GuidePagerAdapter();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void initIndicators() {
		LinearLayout indicator = (LinearLayout) findViewById(R.id.ll);
		// Expects the R.id.ll layout to hold at least one child image per page, six here, since
		// each slot is read and enabled.
		indicators = new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			Logger.log("i的值:"+i);
			indicators[i] = (ImageView) indicator.getChildAt(i);
			indicators[i].setEnabled(true);
		}
		currentPage = 0;
		// A disabled dot marks the current page; every other dot stays enabled.
		indicators[currentPage].setEnabled(false);
	}
	
	private void updateIndicator(int currentPos) {
	    // Ignores positions outside 0..pages.size()-1 and reselection of the current page, so the
	    // swap below always moves the disabled state to a different dot.
	    if (currentPos < 0 || currentPos > pages.size() - 1 || currentPage == currentPos) {
	        return;
	    }
	    
	    indicators[currentPos].setEnabled(false);
	    indicators[currentPage].setEnabled(true);
	    
	    currentPage = currentPos;
	}
	
	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) pages.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return pages != null ? pages.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView((View) pages.get(position), 0);
			
			// Only the last page carries the login button. It is looked up in the container after
			// that page was added, and a new listener is set each time the page is instantiated.
			if (position == pages.size() - 1) {
				Button loginBtn = (Button) container.findViewById(R.id.login);
				loginBtn.setOnClickListener(new GuideLoginClickListener(this));
			}
			
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
		
		final void markFirstRunDone() {
		    // Writes isFirstIn=false to the same first_pref file that SplashActivity reads at
		    // launch. commit writes synchronously, before navigation starts.
		    SharedPreferences settings = getSharedPreferences("first_pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isFirstIn", false);
            editor.commit();
		}
		
		final void goToNextPage() {
		    // With no current user the guide leads to registration; otherwise it goes straight to
		    // the main screen.
		    if (app.getCurrentUser() == null) {
                Intent intent = new Intent(GuideActivity.this, RegisterActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
            }
            
		    // Finishing removes the guide from the back stack, so Back does not return to it.
		    GuideActivity.this.finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateIndicator(position);
	}
}
