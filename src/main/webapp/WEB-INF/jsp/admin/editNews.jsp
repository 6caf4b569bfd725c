<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>最新消息</h2>
<form method="post" action="${ctx}/news/save.do">
	<input type="hidden" name="id" value="${news.id}"/>
	类别 (NEW, ANN, KNO): <input type="text" name="category" value="${news.category}"/><br/>
	标题: <input type="text" name="title" value="${news.title}"/><br/>
	内容: <textarea name="content">${news.content}</textarea><br/>
	<input type="submit" value="保存"/>
</form>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
