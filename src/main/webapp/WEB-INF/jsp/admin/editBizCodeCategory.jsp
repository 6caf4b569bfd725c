<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>代码类别</h2>
<form method="post" action="${ctx}/bizcodecategory/save.do">
	<c:choose>
		<c:when test="${empty bizCodeCategory.name}">
			<input type="hidden" name="action" value="create"/>
			名称: <input type="text" name="name"/>
		</c:when>
		<c:otherwise>名称: <input type="text" name="name" value="${bizCodeCategory.name}" readonly="readonly"/></c:otherwise>
	</c:choose>
	描述: <input type="text" name="description" value="${bizCodeCategory.description}"/>
	<input type="submit" value="保存"/>
</form>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
