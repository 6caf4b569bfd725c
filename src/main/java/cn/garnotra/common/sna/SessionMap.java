/*
 * A HashMap of session attributes that also records whether it was changed and whether it was
 * cleared; SNACasFilter reads isClear to detect a logout.
 */
package cn.garnotra.common.sna;

import java.util.HashMap;
import java.util.Map;

public class SessionMap extends HashMap<Object, Object>{
	
	private static final long serialVersionUID = -2377043049719959980L;

	private boolean isModified = false;
	
	private boolean isClear = false;
	
	public boolean isClear(){
		return isClear;
	}

	public boolean isModified() {
		return isModified;
	}

	public void setModified(boolean isModified) {
		this.isModified = isModified;
	}
	
	@Override
	public void clear() {
		super.clear();
		// isClear is never reset, so a cleared map stays marked as logged out even if entries are
		// added later.
		this.isClear = true;
	}
	
	@Override
	public Object put(Object key, Object value) {
		this.setModified(true);
		return super.put(key, value);
	}

	@Override
	public void putAll(Map map) {
		super.putAll(map);
		this.setModified(true);
	}

	@Override
	public Object remove(Object key) {
		this.setModified(true);
		return super.remove(key);
	}
	
}
