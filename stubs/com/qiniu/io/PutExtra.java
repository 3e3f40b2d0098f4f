/* Stand-in for the Qiniu upload client's extra upload options: params are sent as extra form
 * fields (e.g. "x:contentId"). */
package com.qiniu.io;

import java.util.Map;

public class PutExtra {
	public Map<String, String> params;
}
