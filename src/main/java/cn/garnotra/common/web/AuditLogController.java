/*
 * Spring controller with one list action. It loads every audit log through the injected
 * AuditLogManager and passes them to the admin/listAuditLogs view as allAuditLogs.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.service.AuditLogManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class AuditLogController extends BaseMultiActionController {
	private AuditLogManager auditlogManager;
	
  /**
   * The manager must be injected before list is called, because list uses it without a null check.
   */
  public void setAuditLogManager(AuditLogManager auditlogManager){
       this.auditlogManager = auditlogManager;
       
  }
  
  public ModelAndView list(HttpServletRequest request,	HttpServletResponse response){
	  List auditlogs = auditlogManager.listAll();
	   return new ModelAndView("admin/listAuditLogs", "allAuditLogs", auditlogs);	  
  }
   
}
