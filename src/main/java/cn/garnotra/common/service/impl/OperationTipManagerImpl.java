/*
 * Service for OperationTip records on BaseManagerImpl; listByModule filters on the module property
 * through the inherited findBy, while getOperationTipDAO returns baseDAO cast to OperationTipDAO.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.dao.OperationTipDAO;
import cn.garnotra.common.model.OperationTip;
import cn.garnotra.common.service.OperationTipManager;

import java.util.List;

public class OperationTipManagerImpl extends BaseManagerImpl<OperationTip> implements OperationTipManager {

	public static final String MODULE = "module";

	public OperationTipDAO getOperationTipDAO() {
		return (OperationTipDAO)baseDAO;
	}

	public List<OperationTip> listByModule(String module) {
		return super.findBy(MODULE, module);
	}

}
