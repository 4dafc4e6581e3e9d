/*
 * One row of the navigation list: type is "title" for a section heading, which uses only title, or
 * "item" for a topic, which uses topic and image.
 */
package com.jason.japanese.data;

public class NavigationItem {
	private String type;
	private String title;
	private String image;
	private String topic;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}
}
