<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>操作指导</h2>
<form method="post" action="${ctx}/operationtip/save.do">
	<input type="hidden" name="id" value="${tip.id}"/>
	模块 (如 news.list): <input type="text" name="module" value="${tip.module}"/><br/>
	内容: <textarea name="content">${tip.content}</textarea><br/>
	<input type="submit" value="保存"/>
</form>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
