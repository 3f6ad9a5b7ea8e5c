package com.bradetro.system;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AbstractExceptionTest {

	@Test
	public void fillsPlaceholdersFromParameters() {
		assertEquals("键id在表t中重复",
				new KeyRepeatException("键{0}在表{1}中重复", new String[] { "id", "t" }).getMessage());
		// A placeholder without a parameter stays, and extra parameters are ignored.
		assertEquals("找不到7:{1}", new NoObjectFoundException("找不到{0}:{1}", new String[] { "7" }).getMessage());
		assertEquals("无参数", new NoObjectFoundException("无参数", new String[] { "x", "y" }).getMessage());
	}
}
