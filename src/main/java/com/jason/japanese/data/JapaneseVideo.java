/*
 * Holds one video's title, url string and int type, each set through its own setter.
 */
package com.jason.japanese.data;

public class JapaneseVideo {
	private String title;
	/**
	 * Written through setType only; no method here reads it back.
	 */
	private int type;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
