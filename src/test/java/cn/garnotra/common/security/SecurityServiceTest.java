/*
 * Checks the user security service and the requestMap bean against rows written straight into the
 * um_ tables. The rows are MERGEd by key, so a rerun on the same database updates them rather than
 * adding duplicates. A user's authorities are expected to come from the user's own roles and also
 * from the roles of the user's workgroups.
 */
package cn.garnotra.common.security;

import static org.junit.Assert.assertEquals;

import cn.garnotra.common.ContextTestCase;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.intercept.web.RequestKey;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;

public class SecurityServiceTest extends ContextTestCase {

	@Test
	public void userGetsRoleAndWorkgroupRoleAuthorities() {
		// Ids 90 and 91 keep these rows apart from other data. Role 91 is also linked to authority
		// 4, which the expected result shows carries ROLE_NEWS.
		jdbc().execute("MERGE INTO um_authority KEY (id) VALUES (90, '/report/**', 'ROLE_REPORT'), (91, '/sales/**', 'ROLE_SALES')");
		jdbc().execute("MERGE INTO um_role KEY (id) VALUES (90, 'REPORT'), (91, 'SALES')");
		jdbc().execute("MERGE INTO um_role_authority KEY (roleId, authorityId) VALUES (90, 90), (91, 91), (91, 4)");
		jdbc().execute("MERGE INTO um_workgroup KEY (id) VALUES (90, NULL, '销售部', FALSE)");
		jdbc().execute("MERGE INTO um_workgroup_role KEY (workgroupId, roleId) VALUES (90, 91)");
		jdbc().execute("MERGE INTO um_user KEY (id) VALUES (90, 'sales1', 'pw', '销售员', NULL)");
		// sales1 holds REPORT directly and SALES only through workgroup 90. The loader must follow
		// both paths to produce all three authorities.
		jdbc().execute("MERGE INTO um_user_role KEY (userId, roleId) VALUES (90, 90)");
		jdbc().execute("MERGE INTO um_user_workgroup KEY (userId, workgroupId) VALUES (90, 90)");

		UserDetails user = ((UserSecurityServiceImpl) bean("userSecurityService")).loadUserByUsername("sales1");
		// A TreeSet sorts the names, so the string comparison does not depend on the order in
		// which the authorities come back.
		Set<String> names = new TreeSet<String>();
		for (GrantedAuthority authority : user.getAuthorities()) {
			names.add(authority.getAuthority());
		}
		assertEquals("[ROLE_NEWS, ROLE_REPORT, ROLE_SALES]", names.toString());
		assertEquals("pw", user.getPassword());
	}

	@Test(expected = UsernameNotFoundException.class)
	public void unknownLoginIsRefused() {
		((UserSecurityServiceImpl) bean("userSecurityService")).loadUserByUsername("nobody");
	}

	@Test
	public void requestMapGuardsEachUrlWithItsAuthority() {
		// Lookups use a new RequestKey built from the same pattern, so they rely on RequestKey
		// equality by pattern.
		Map<?, ?> map = (Map<?, ?>) bean("requestMap");
		assertEquals("[ROLE_NEWS]", map.get(new RequestKey("/news/**")).toString());
		assertEquals("[ROLE_SERVERFILE]", map.get(new RequestKey("/serverfile/**")).toString());
	}
}
