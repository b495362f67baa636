/*
 * Stand-in for a ShareSDK sign-in platform (QQ, SinaWeibo): it signs in the account that its
 * PlatformDb holds, which a run or test sets as the user signing in, and fails when it holds none.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private boolean valid;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return valid;
	}

	public void removeAccount(boolean removeCookie) {
		valid = false;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		if (signIn(ACTION_AUTHORIZING)) {
			listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
		}
	}

	public void showUser(String account) {
		if (signIn(ACTION_USER_INFOR)) {
			HashMap<String, Object> user = new HashMap<String, Object>();
			user.put("name", db.getUserName());
			user.put("avatar_large", db.getUserIcon());
			listener.onComplete(this, ACTION_USER_INFOR, user);
		}
	}

	private boolean signIn(int action) {
		valid = db.getUserId() != null;
		if (!valid) {
			listener.onError(this, action, new IllegalStateException(name + ": no account signed in"));
		}
		return valid;
	}
}
