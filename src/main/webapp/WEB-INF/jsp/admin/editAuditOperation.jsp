<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>审计操作</h2>
<form method="post" action="${ctx}/auditoperation/save.do">
	<input type="hidden" name="id" value="${auditOperation.id}"/>
	URL (如 news.save): <input type="text" name="url" value="${auditOperation.url}"/>
	<input type="submit" value="保存"/>
</form>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
