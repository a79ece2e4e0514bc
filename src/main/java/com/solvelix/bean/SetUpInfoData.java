/*
 * Holds settings flags: sound and vibration read as on only for "2", while is_update is true only
 * for "1". Null or any other value gives false.
 */
package com.solvelix.bean;

public class SetUpInfoData {
	private String sound;

	public boolean getSound() {
		return "2".equals(sound);
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	private String vibration;

	public boolean getVibration() {
		return "2".equals(vibration);
	}

	public void setVibration(String vibration) {
		this.vibration = vibration;
	}

	private String is_update;

	public boolean getIs_update() {
		return "1".equals(is_update);
	}

	public void setIs_update(String is_update) {
		this.is_update = is_update;
	}
}
