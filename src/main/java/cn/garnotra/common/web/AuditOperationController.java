/*
 * Spring multi-action controller for maintaining audit operations in the admin views. list shows
 * all operations, and edit opens the form for an existing or a new one. save and delete change the
 * store through AuditOperationManager and then redirect back to the list.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.model.AuditOperation;
import cn.garnotra.common.service.AuditOperationManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.servlet.ModelAndView;

public class AuditOperationController extends BaseMultiActionController {
	private AuditOperationManager auditoperationManager;
	
  public void setAuditOperationManager(AuditOperationManager auditoperationManager){
       this.auditoperationManager = auditoperationManager;       
  }
  
  public ModelAndView list(HttpServletRequest request,	HttpServletResponse response){
	  List auditoperations = auditoperationManager.listAll();
	   return new ModelAndView("admin/listAuditOperations", "allAuditOperations", auditoperations);	  
  }
  
  public ModelAndView edit(HttpServletRequest request,HttpServletResponse response) throws ServletRequestBindingException{
    // A missing or non-numeric id defaults to -1, so any id of zero or below opens a new, empty
    // operation instead of loading one.
    int id = ServletRequestUtils.getIntParameter(request,"id",-1);
    AuditOperation auditoperation;
    if (id>0){
       auditoperation = auditoperationManager.get(id);	
    }else{   		 
    	 auditoperation = new AuditOperation();
    }   
     return new ModelAndView("admin/editAuditOperation","auditOperation",auditoperation);
  }
  
  /**
   * The operation arrives as the third argument, already bound from the request parameters. After
   * saving, the browser is redirected to the list so that refreshing the page does not submit the
   * form again.
   */
  public ModelAndView save(HttpServletRequest request, HttpServletResponse response,	AuditOperation auditoperation) throws ServletRequestBindingException {
	  auditoperationManager.save(auditoperation);	  
	  return new ModelAndView("redirect:/auditoperation/list.do");
  }  
    
  public ModelAndView delete(HttpServletRequest request,	HttpServletResponse response)	throws ServletRequestBindingException {
       // Unlike in edit, id is required here: getIntParameter without a default throws
       // ServletRequestBindingException when the parameter is missing or not a number.
       Integer auditoperationId = ServletRequestUtils.getIntParameter(request,"id");
       auditoperationManager.delete(auditoperationId);
	   return new ModelAndView("redirect:/auditoperation/list.do");
   }
}
