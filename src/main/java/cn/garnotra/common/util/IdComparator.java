/*
 * Orders BaseModel entities by ascending id; a null id throws NullPointerException.
 */
package cn.garnotra.common.util;

import cn.garnotra.common.model.BaseModel;

import java.util.Comparator;

/**
 * 按 id 升序排列实体
 */
public class IdComparator implements Comparator<BaseModel> {

	public int compare(BaseModel o1, BaseModel o2) {
		return o1.getId().compareTo(o2.getId());
	}
}
