package com.torritec.niuren.common.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.torritec.niuren.common.image.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DropdownAdapter extends BaseAdapter implements Filterable {
	/**
	 * The items currently shown; replaced by the results of the filter.
	 */
	private List items;

	/**
	 * Lock used by the filter when copying the original items.
	 */
	private final Object lock = new Object();

	/**
	 * The resource indicating what views to inflate to display the content of
	 * this adapter.
	 */
	private int resourceId;

	/**
	 * If not 0, the id of the TextView inside the inflated view; with 0 the
	 * inflated view itself is the TextView.
	 */
	private int textViewId = 0;

	/**
	 * A copy of the original items, taken on the first filtering. items will
	 * then only contain the filtered values.
	 */
	private ArrayList originalItems;

	private Context context;

	private LayoutInflater inflater;

	private ListFilter filter;

	protected DebugLog logger = new DebugLog(getClass().getSimpleName());
	
	//keyword set of each item, by position
	private List keywordSets;
	
	//maximum number of filter results, no limit when 0 or less
	private int maxResults = 10;

	public DropdownAdapter(Context context, int resourceId,
			Object[] objects, List keywordSets, int maxResults) {
		// textViewId is 0, so the layout's root view must be the TextView, otherwise getView
		// throws IllegalStateException.
		initAdapter(context, resourceId, 0, Arrays.asList(objects));
		this.keywordSets = keywordSets;
		this.maxResults = maxResults;
	}
	
	private void initAdapter(Context context, int resourceId,
			int textViewResId, List objects) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resourceId = resourceId;
		this.items = objects;
		this.textViewId = textViewResId;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent, resourceId);
	}

	private View createItemView(int position, View convertView, ViewGroup parent,
			int resource) {
		View view;
		TextView textView;

		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
		} else {
			view = convertView;
		}

		try {
			if (textViewId == 0) {
				// Just inflate
				textView = (TextView) view;
			} else {
				textView = (TextView) view.findViewById(textViewId);
			}
		} catch (ClassCastException e) {
			Log.e("ArrayAdapter",
					"You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView",
					e);
		}

		Object item = getItem(position);
		// The row shows the item's toString.
		textView.setText(item.toString());
		return view;
	}

	/**
	 * <p>
	 * Keeps the items whose keywords or own text contain the typed text,
	 * ignoring case, up to maxResults items.
	 * </p>
	 */
	private class ListFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// The copy is taken on the first filtering, before publishResults replaces items with
			// filtered values.
			if (originalItems == null) {
				synchronized (lock) {
					originalItems = new ArrayList(items);
				}
			}

			// An empty or null prefix restores every original item.
			if (prefix == null || prefix.length() == 0) {
				synchronized (lock) {
					ArrayList list = new ArrayList(originalItems);
					results.values = list;
					results.count = list.size();
				}
			} else {
				String prefixString = prefix.toString().toLowerCase();
				ArrayList values = originalItems;
				int count = values.size();
				//New filter capability to support keyword-list
				Set newValues = new HashSet(count);
				int safeCount = count;
				int i=0;
				while (i<safeCount) {
					Object value = values.get(i);
					String valueText = value.toString().toLowerCase();
					// keywordSets is read by the item's index, so it needs one Set per item at the
					// same position.
					Set keywords = (Set) keywordSets.get(i); 
					// An item is tested once per keyword, so an item with an empty keyword set is
					// never kept even when its own text matches.
					for (Object keyword : keywords) {
						keyword = keyword.toString().toLowerCase();
						// First match against the keyword
						if (((String) keyword).indexOf(prefixString) != -1) {
							newValues.add(value);
						} else {
							// Otherwise match against the item's own text
							if (valueText.indexOf(prefixString) != -1) {
								newValues.add(value);
							}
						}
					}
					//reach limit of max allowed results, then break filtering
					if (maxResults > 0 && newValues.size() > maxResults-1) {
						break;
					}
					i++;
				}
				List list = toList(newValues);
				results.values = list;
				results.count = list.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Zero results invalidate the data set instead of reporting a change.
			items = (List) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
	
	public List toList(Set newValues) {
		return new ArrayList(newValues);
	}
	
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ListFilter();
		}
		return filter;
	}

}
