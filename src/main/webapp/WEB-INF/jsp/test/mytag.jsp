<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>测试</h2>
<p id="s">${s}</p>
<form method="post" action="${ctx}/test/save.do">
	时间 (yyyy-MM-dd): <input type="text" name="myTime"/> 金额: <input type="text" name="myMoney"/> <input type="submit" value="提交"/>
</form>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
