/*
 * Holds the signed-in user's state: login flag, profile fields, counts and settings. Most values
 * are public strings that getters and setters pass through unchanged, so code may use either the
 * fields or the accessors. The sound, vibration and update settings are private and read only as
 * booleans. Each is true for one code: "2" for sound and vibration, "1" for update.
 */
package com.solvelix.bean;

public class UserState {
	
	/**
	 * Public and also wrapped by getIs_login and setIs_login, so writes through either path hit
	 * the same value.
	 */
	public String is_login;
	public String nickname;
	public String avatar;
	public String coupon; // 优惠劵数量
	public String have_msg; // 是否有新消息，预留字段
    public String phone;
    /**
     * can_change_pwd and is_verify stay raw strings; unlike sound, no boolean getter interprets
     * them.
     */
    public String can_change_pwd;
    public String sex_name;
    public String is_verify;
    public String sex;
    public String friend;
    public String contact;
    public String trade;
    public String id;
    /**
     * Count kept as text; parse it before doing arithmetic.
     */
    public String msg_num;

	/**
	 * 收藏数量
	 *
	 */
   public String fav_num;
    /**
     * 提问数量
     *
     */
    public String ask_num;


	//是否开启声音
	private String sound;
	//是否开启振动
	private String vibration;

	/**
	 * Uses a different code from sound and vibration: getIs_update treats "1", not "2", as true.
	 */
	private String is_update;

	public String getFav_num() {
		return fav_num;
	}

	public void setFav_num(String fav_num) {
		this.fav_num = fav_num;
	}

	public String getAsk_num() {
		return ask_num;
	}

	public void setAsk_num(String ask_num) {
		this.ask_num = ask_num;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIs_login() {
		return is_login;
	}

	public void setIs_login(String is_login) {
		this.is_login = is_login;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getHave_msg() {
		return have_msg;
	}

	public void setHave_msg(String have_msg) {
		this.have_msg = have_msg;
	}

	public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public String getCan_change_pwd() {
        return can_change_pwd;
    }

    public void setCan_change_pwd(String can_change_pwd) {
        this.can_change_pwd = can_change_pwd;
    }

    public String getSex_name() {
        return sex_name;
    }

    public void setSex_name(String sex_name) {
        this.sex_name = sex_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

	/**
	 * 消息数量
	 *
	 */
	public String getMsg_num() {
		return msg_num;
	}

	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}

	//是否开启声音
	public boolean getSound(){
		// Null, "1" or any code other than "2" reads as off.
		return "2".equals(sound) ? true : false ;
	}
	public void setSound(String sound){
		this.sound = sound;
	}

	//是否开启振动
	public boolean getVibration(){
		// Same "2" rule as getSound, so after setVibration("1") this reads back false.
		return "2".equals(vibration) ? true : false ;
	}
	public void setVibration(String vibration){
		this.vibration = vibration;
	}

	public boolean getIs_update(){
		// Null counts as no update, because equals is called on the literal.
		if("1".equals(is_update)){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Stores the raw code; getIs_update applies the "1" rule only when the value is read.
	 */
	public void setIs_update(String is_update){
		this.is_update = is_update;
	}
}
