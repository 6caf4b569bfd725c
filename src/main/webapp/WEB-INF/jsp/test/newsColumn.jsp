<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>最新消息</h2>
<ul><c:forEach var="news" items="${NEW}"><li>${news.title}</li></c:forEach></ul>
<h2>公告</h2>
<ul><c:forEach var="news" items="${ANN}"><li>${news.title}</li></c:forEach></ul>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
