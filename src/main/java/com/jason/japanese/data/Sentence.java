/*
 * Holds one phrase: its Japanese text, pronunciation, English, sound and details strings, and a
 * favorite flag kept as an int.
 */
package com.jason.japanese.data;

public class Sentence {
	private String japanese;
	private String pronunciation;
	private String english;
	private String sound;
	private String details;
	/**
	 * An int rather than a boolean; JapaneseMainActivity writes 0 to the provider's favorite
	 * column for each sentence it loads.
	 */
	private int favorite;

	public String getJapanese() {
		return japanese;
	}

	public void setJapanese(String japanese) {
		this.japanese = japanese;
	}

	public String getPronunciation() {
		return pronunciation;
	}

	public void setPronunciation(String pronunciation) {
		this.pronunciation = pronunciation;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
}
