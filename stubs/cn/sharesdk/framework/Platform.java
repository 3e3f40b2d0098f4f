/* Stand-in for ShareSDK's Platform: a share target known by its NAME, and ShareParams, the
 * content shared to it. */
package cn.sharesdk.framework;

import java.util.LinkedHashMap;
import java.util.Map;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		private final Map<String, Object> values = new LinkedHashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}

		@Override
		public String toString() {
			return values.toString();
		}
	}
}
