/*
 * Holds one user's account data (token, user id, icon, name, car and driver counts, integral,
 * token time and phone number) plus a local row id, all exposed through plain getters and setters
 * with no validation.
 */
package com.example.trafficmanager3.entity;

public class UserInfo extends BaseObject {
		private Long _id;	//本地数据库保存id

	    private String token;
	    private String userId;
	    private String userIco;
	    private String userName;
	    private Integer carCount;   	    
	    private Integer driverCount;
	    /**
	     * Held as a String rather than a number, so no arithmetic or range check is done on it
	     * here.
	     */
	    private String userIntegral;
	    /**
	     * A boxed Long, so a missing token time reads back as null rather than zero.
	     */
	    private Long tokenTime;  
	    private String phoneNum;	    
	    
	    /**
	     * Copies each argument straight into its field, with the first parameter, id, going into
	     * _id. Every argument may be null, since all fields are object types.
	     */
	    public UserInfo(Long id,String token, String userId, String userIco, String userName,
				Integer carCount, Integer driverCount, String userIntegral,
				Long tokenTime,String phoneNum) {			
			this._id = id;
			this.token = token;
			this.userId = userId;
			this.userIco = userIco;
			this.userName = userName;
			this.carCount = carCount;
			this.driverCount = driverCount;
			this.userIntegral = userIntegral;
			this.tokenTime = tokenTime;
			this.phoneNum = phoneNum;
		}
	    
	    /**
	     * Leaves every field null until the setters fill them in.
	     */
	    public UserInfo() {	
			
		}
	    
		public String getToken() {
	        return this.token;
	    }
	    public void setToken(String token) {
	        this.token = token;
	    }
	    public String getUserId() {
	        return this.userId;
	    }
	    public void setUserId(String userId) {
	        this.userId = userId;
	    }
	    public String getUserIco() {
	        return this.userIco;
	    }
	    public void setUserIco(String userIco) {
	        this.userIco = userIco;
	    }
	    public String getUserName() {
	        return this.userName;
	    }
	    public void setUserName(String userName) {
	        this.userName = userName;
	    }
	    public Integer getCarCount() {
	        return this.carCount;
	    }
	    public void setCarCount(Integer carCount) {
	        this.carCount = carCount;
	    }
	    
	    public Integer getDriverCount() {
	        return this.driverCount;
	    }
	    public void setDriverCount(Integer driverCount) {
	        this.driverCount = driverCount;
	    }
	    public Long getTokenTime() {
	        return this.tokenTime;
	    }
	    public void setTokenTime(Long tokenTime) {
	        this.tokenTime = tokenTime;
	    }

		public String getPhoneNum() {
			return phoneNum;
		}

		public void setPhoneNum(String phoneNum) {
			this.phoneNum = phoneNum;
		}

		public String getUserIntegral() {
			return userIntegral;
		}

		public void setUserIntegral(String userIntegral) {
			this.userIntegral = userIntegral;
		}

		/**
		 * The accessor pair keeps the underscore of the field name, as get_id and set_id.
		 */
		public Long get_id() {
			return _id;
		}

		public void set_id(Long _id) {
			this._id = _id;
		}
}
